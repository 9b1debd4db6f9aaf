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

import java.util.List;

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
 * A7: the product page of a logged-in customer loads the product from the stand-in backend and shows
 * its name, its price for the amount, its filter values and the number of its variations.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailPresenterTest {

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

    @Test
    public void showsTheProductsNamePriceAndVariations() throws Exception {
        PresenterLifecycle.setCompanyCode("1401");
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("detail", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        WebShopServiceImpl shop = new WebShopServiceImpl(client);
        Recorder screen = new Recorder(null);
        Recorder outside = new Recorder(null);
        ProductDetailPresenter presenter = new ProductDetailPresenter(screen.as(ProductDetailScreen.class), outside.as(TrackingService.class),
                config, new FavoritesRepositoryImpl(client), outside.as(EmptyIcon.class), login, outside.as(RecommendationService.class),
                outside.as(UserService.class), new ProductDetailLoader(config, login, shop, outside.as(RecommendationService.class),
                new DataRepository(), new ResponseMapper()), new ModelDetailLoader(shop), outside.as(PackagingUnitsUseCase.class),
                new ModelFilterStatusLoader(shop), null, new ScalePriceMapper(), new ImageResolver(), new ProductDataStore(config),
                new FlagStore(), new ProductDetailState());

        presenter.trackEvent(NavigationTarget.product("0157 5 40", "SR001"));
        BetterProductDetailDisplayItem.Header header = null;
        List<?> items = null;
        for (int i = 0; i < 1000 && (header == null || header.getPrice() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (int n = 0; screen.calls.stream().filter(c -> c.startsWith("showDisplayItems")).count() > n; n++) {
                items = (List<?>) screen.args("showDisplayItems", n)[0];
                header = (BetterProductDetailDisplayItem.Header) items.get(0);
            }
        }
        assertEquals("Wood screw 5x40", header.getName());
        assertTrue(header.getPrice(), header.getPrice().contains("8.90"));
        assertEquals("Available", header.getAvailability());
        assertEquals("5 x 40 mm", ((ModelFilterItem) items.get(1)).getSelectedValue());
        assertEquals("2", screen.args("showQuantityCount", 0)[0]);
        assertTrue(screen.calls.contains("showOrderable[]"));
        presenter.destroy();
    }
}
