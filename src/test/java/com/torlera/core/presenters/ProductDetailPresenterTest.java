/*
 * Builds a ProductDetailPresenter from real config, login, shop service and loaders against a
 * class-wide ShopBackend, while tracking, recommendations, user service, packaging units and the
 * icon come from one Recorder. A product page is opened with trackEvent and a navigation target,
 * and awaitItems runs the main looper until the latest list passed to showDisplayItems meets a
 * predicate. The checks read the header at row 0, the filter row at row 1 and the title and
 * description sections after them. The second part of the first test taps the filter value back
 * and waits for the category page that replaces the product.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.checkout.LocalizedUrlResolver;
import app.checkout.PackagingUnitsUseCase;
import app.checkout.ProductDetailLoader;
import app.common.ResponseMapper;
import app.data.DataRepository;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.ScalePriceMapper;
import com.torlera.core.models.views.BetterProductDetailDisplayItem;
import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.EmptyIcon;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RecommendationService;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserService;
import com.torlera.core.services.WebShopServiceImpl;

import common.FlagStore;
import common.ImageResolver;
import common.NavigationTarget;
import common.PresenterLifecycle;
import common.ProductDataStore;
import common.ProductDetailState;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;
import support.Recorder;
import usecases.ModelDetailLoader;
import usecases.ModelFilterStatusLoader;
import views.ProductDetailScreen;

/**
 * The product page of a logged-in customer loads the product from the stand-in backend and shows
 * its name, its price for the amount, its filter values and the number of its variations.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailPresenterTest {

    /**
     * Started once before the class and stopped after all tests.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Set by each presenter() call and read by awaitItems and the tests, so it always belongs to
     * the most recently built presenter.
     */
    private Recorder screen;

    /**
     * Each call builds all collaborators anew, fetches the config and logs in, all blocking,
     * before the presenter exists.
     */
    private ProductDetailPresenter presenter() throws Exception {
        // Set before the config fetch below.
        PresenterLifecycle.setCompanyCode("1401");
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("detail", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        WebShopServiceImpl shop = new WebShopServiceImpl(client);
        screen = new Recorder(null);
        // A single recorder stands in for every collaborator the test never checks.
        Recorder outside = new Recorder(null);
        return new ProductDetailPresenter(screen.as(ProductDetailScreen.class), outside.as(TrackingService.class),
                config, new FavoritesRepositoryImpl(client), outside.as(EmptyIcon.class), login, outside.as(RecommendationService.class),
                outside.as(UserService.class), new ProductDetailLoader(config, login, shop, outside.as(RecommendationService.class),
                new DataRepository(), new ResponseMapper()), new ModelDetailLoader(shop), outside.as(PackagingUnitsUseCase.class),
                new ModelFilterStatusLoader(shop), null, new ScalePriceMapper(), new ImageResolver(), new ProductDataStore(config),
                new FlagStore(), new ProductDetailState());
    }

    /** The page's last rows once they satisfy done (or after 10 s). */
    private List<?> awaitItems(Predicate<List<?>> done) throws InterruptedException {
        // Each round runs pending main-looper tasks, sleeps 10 ms for background work, then takes
        // the first argument of the last showDisplayItems call; with three calls recorded, shown
        // is 3 and index 2 is read. If no list meets done in time, the last list, or null, is
        // returned and the caller's assertions fail.
        List<?> items = null;
        for (int i = 0; i < 1000 && (items == null || !done.test(items)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            long shown = screen.calls.stream().filter(c -> c.startsWith("showDisplayItems")).count();
            items = shown == 0 ? null : (List<?>) screen.args("showDisplayItems", (int) shown - 1)[0];
        }
        return items;
    }

    /**
     * Keeps the titles of title-and-description rows in their order on the page; other row types
     * are skipped.
     */
    private static List<String> sectionTitles(List<?> items) {
        return items.stream().filter(item -> item instanceof BetterProductDetailDisplayItem.TitleDescriptionDisplayItem)
                .map(item -> ((BetterProductDetailDisplayItem.TitleDescriptionDisplayItem) item).getTitle()).collect(Collectors.toList());
    }

    @Test
    public void showsTheProductsNamePriceAndVariations() throws Exception {
        ProductDetailPresenter presenter = presenter();
        // Opening the product through a navigation target starts the load of its page.
        presenter.trackEvent(NavigationTarget.product("0157 5 40", "SR001"));
        // The wait ends only once the header has a price, so earlier lists without one are passed
        // over.
        List<?> items = awaitItems(rows -> ((BetterProductDetailDisplayItem.Header) rows.get(0)).getPrice() != null);
        BetterProductDetailDisplayItem.Header header = (BetterProductDetailDisplayItem.Header) items.get(0);
        assertEquals("Wood screw 5x40", header.getName());
        // The price itself is the failure message, so a mismatch shows the text that was shown.
        assertTrue(header.getPrice(), header.getPrice().contains("8.90"));
        assertEquals("Available", header.getAvailability());
        assertEquals("5 x 40 mm", ((ModelFilterItem) items.get(1)).getSelectedValue());
        // The first argument of the first showQuantityCount call is the number of variations, as
        // text.
        assertEquals("2", screen.args("showQuantityCount", 0)[0]);
        // The call is recorded with no arguments, as showOrderable[].
        assertTrue(screen.calls.contains("showOrderable[]"));
        assertEquals(Arrays.asList("Description", "Documents", "Related products"), sectionTitles(items));

        // Its filter value taken back (the row's tap): the page goes to the category's products.
        ModelFilterItem filter = (ModelFilterItem) items.get(1);
        // The last argument is false; the new page is awaited on row 1 having no selected value.
        presenter.showConfirmation(filter.getFilterName(), filter.getSelectedValue(), filter.getCategoryId(), false);
        items = awaitItems(rows -> rows.get(1) instanceof ModelFilterItem && ((ModelFilterItem) rows.get(1)).getSelectedValue() == null);
        assertEquals("Screws", ((BetterProductDetailDisplayItem.Header) items.get(0)).getName());
        assertEquals("Dimension", ((ModelFilterItem) items.get(1)).getFilterName());
        presenter.destroy();
    }

    /** The wiper blades (a finder's products) have their category: their page lists the other blades as related products. */
    @Test
    public void aWiperBladesPageListsTheOtherBladesAsRelatedProducts() throws Exception {
        ProductDetailPresenter presenter = presenter();
        // A product from the finder's blade range, opened the same way.
        presenter.trackEvent(NavigationTarget.product("0851 450 1", "SR001"));
        List<?> items = awaitItems(rows -> sectionTitles(rows).contains("Related products"));
        // Takes the first title-and-description row that has optional products; get() throws if
        // none has them.
        BetterProductDetailDisplayItem.TitleDescriptionDisplayItem links = items.stream()
                .filter(BetterProductDetailDisplayItem.TitleDescriptionDisplayItem.class::isInstance)
                .map(BetterProductDetailDisplayItem.TitleDescriptionDisplayItem.class::cast)
                .filter(item -> item.getOptionalProducts() != null).findFirst().get();
        // The order of the related product numbers is checked as well as their set.
        assertEquals(Arrays.asList("0851 530 1", "0851 600 1"), links.getOptionalProducts().stream()
                .map(BetterProductDetailDisplayItem.Product::getProductNumber).collect(Collectors.toList()));
        presenter.destroy();
    }
}
