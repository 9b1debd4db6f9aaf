package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import backend.ShopBackend;

import com.torlera.core.models.presenters.SearchChangeEvent;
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

import usecases.SearchUseCaseImpl;

/**
 * A4: a term typed on the search screen is searched in the stand-in backend's catalogue and the products
 * found are listed as suggestions.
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
        List[] shown = new List[1];
        ArticleView view = (ArticleView) Proxy.newProxyInstance(ArticleView.class.getClassLoader(),
                new Class[]{ArticleView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showList")) shown[0] = (List) args[0];
                    return null;
                });
        SearchPresenter presenter = new SearchPresenter(view, ApplicationWorldsPresenterTest.noTracking(), null, null, null,
                new SearchUseCaseImpl(new WebShopServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()))));

        presenter.createSearchSubscription();
        Thread.sleep(300); // the subscription is made on the io thread, as it is before anything is typed
        presenter.showSearchChangeNow(new SearchChangeEvent("wood screw", null, "C1"));
        ApplicationWorldsPresenterTest.idleUntil(() -> shown[0] != null);

        assertEquals(2, shown[0].size());
        SearchSuggestionDisplayItem first = (SearchSuggestionDisplayItem) shown[0].get(0);
        assertEquals(SearchSuggestionDisplayItem.SearchResultType.PRODUCT, first.getSearchResultType());
        assertEquals("0157 5 40", first.getIdentifier());
        assertEquals("wood screw", first.getMetaData().getSearchTerm());
        assertEquals(2, first.getMetaData().getResultCount());
    }
}
