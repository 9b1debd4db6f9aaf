/*
 * Exercises SearchPresenter against a ShopBackend that both tests share. The view is a
 * hand-written proxy that keeps only the arguments the test needs, in arrays the lambda can write
 * to. Searching goes through SearchUseCaseImpl over WebShopServiceImpl, and adding to the cart
 * goes through AddToCartUseCase, which needs a logged-in session in preferences. Both tests wait
 * with ApplicationWorldsPresenterTest.idleUntil until the proxy has seen the expected call, and
 * the constructor slots these paths don't use are given null.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import backend.ShopBackend;

import android.content.Context;

import app.checkout.AddToCartUseCase;

import com.torlera.core.helpers.converters.LinkConverter;
import com.torlera.core.helpers.converters.PackagingSizeConverter;
import com.torlera.core.models.presenters.SearchChangeEvent;
import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.models.views.SearchSuggestionDisplayItem;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.WebShopServiceImpl;

import app.presenter.ArticleView;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;

import usecases.SearchUseCaseImpl;

/**
 * A term typed on the search screen is searched in the stand-in backend's catalogue and the products
 * found are listed as suggestions; a product added from there goes to the cart in the size picked, and its
 * accessories are offered.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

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
    public void listsTheProductsFoundForATerm() throws Exception {
        // This is a one-element array so the proxy lambda can store the list it receives; it stays
        // null until showList is called, which idleUntil checks.
        List[] shown = new List[1];
        ArticleView view = (ArticleView) Proxy.newProxyInstance(ArticleView.class.getClassLoader(),
                new Class[]{ArticleView.class}, (proxy, method, args) -> {
                    // Only showList is kept; every other view call is ignored and answered with
                    // null.
                    if (method.getName().equals("showList")) shown[0] = (List) args[0];
                    return null;
                });
        SearchPresenter presenter = new SearchPresenter(view, ApplicationWorldsPresenterTest.noTracking(), null, null, null,
                new SearchUseCaseImpl(new WebShopServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()))));

        presenter.createSearchSubscription();
        Thread.sleep(300); // the subscription is made on the io thread, as it is before anything is typed
        // The change is pushed only after the pause, so the subscription made above receives it.
        presenter.showSearchChangeNow(new SearchChangeEvent("wood screw", null, "C1"));
        ApplicationWorldsPresenterTest.idleUntil(() -> shown[0] != null);

        assertEquals(2, shown[0].size());
        // Suggestions are cast one by one because the raw list carries no element type.
        SearchSuggestionDisplayItem first = (SearchSuggestionDisplayItem) shown[0].get(0);
        assertEquals(SearchSuggestionDisplayItem.SearchResultType.PRODUCT, first.getSearchResultType());
        assertEquals("0157 5 40", first.getIdentifier());
        // The first suggestion's metadata repeats the searched term and the total found, 2, which
        // matches the list size.
        assertEquals("wood screw", first.getMetaData().getSearchTerm());
        assertEquals(2, first.getMetaData().getResultCount());
    }

    @Test
    public void addsAFoundProductToTheCartAndOffersItsAccessories() throws Exception {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("search-add", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // accessories is filled by showFilters, and sizes by showVariations.
        List[] accessories = new List[1];
        Object[] sizes = new Object[2];
        ArticleView view = (ArticleView) Proxy.newProxyInstance(ArticleView.class.getClassLoader(),
                new Class[]{ArticleView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showFilters")) accessories[0] = (List) args[0];
                    // sizes takes args[1] and args[2] of showVariations: the packaging size list
                    // and the listener to answer with, as the casts below rely on.
                    if (method.getName().equals("showVariations")) System.arraycopy(args, 1, sizes, 0, 2);
                    return null;
                });
        WebShopServiceImpl webShop = new WebShopServiceImpl(client);
        SearchPresenter presenter = new SearchPresenter(view, ApplicationWorldsPresenterTest.noTracking(), null, null,
                new AddToCartUseCase(new ShoppingCartServiceImpl(client, preferences), login, webShop,
                        new LinkConverter(), new PackagingSizeConverter()), new SearchUseCaseImpl(webShop));

        // The add pauses at the size choice; it goes on only when the listener below is answered.
        presenter.addProductNumberToCart("0157 5 40");
        // The screw comes in two packaging sizes: the first one offered is picked.
        ApplicationWorldsPresenterTest.idleUntil(() -> sizes[0] != null);
        ((SearchView.PackagingSizeListener) sizes[1]).onPackagingSizeSelected((PackagingSizeDisplayItem) ((List) sizes[0]).get(0));
        ApplicationWorldsPresenterTest.idleUntil(() -> accessories[0] != null);

        // The flag is built up with |=, so any matching accessory in the list makes it true.
        boolean offersTheOtherScrew = false;
        for (Object item : accessories[0]) {
            // An accessory counts only if both its title and its recommendation ID match.
            offersTheOtherScrew |= "Wood screw 6x60".equals(((AccessoryDisplayItem) item).getTitle())
                    && "0157 6 60".equals(((AccessoryDisplayItem) item).getRecommendation().getId());
        }
        assertEquals(true, offersTheOtherScrew);
    }
}
