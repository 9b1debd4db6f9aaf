/*
 * Tests the search results presenter against a local ShopBackend. Each view is a
 * java.lang.reflect.Proxy whose handler stores every call's arguments under the method name and
 * returns null. The search helper builds a presenter from only tracking and a search use case,
 * passing null for the other collaborators, so it covers just the search path. The packaging-unit
 * test adds login, packaging-unit and price/availability use cases and a FlagStore. It picks a
 * larger unit through the captured callback, then checks the result's amount text, price and
 * availability. All waiting goes through ApplicationWorldsPresenterTest.idleUntil.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.ShopBackend;

import android.content.Context;

import app.checkout.PackagingUnitsUseCaseImpl;

import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.views.AfterSearchDisplayItem;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.WebShopServiceImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.AmountCallback;
import common.FlagStore;
import platform.PreferencesStore;
import usecases.PriceAvailabilityUseCaseImpl;
import usecases.SearchUseCaseImpl;
import views.SearchResultsView;

/**
 * The results screen's presenter searches the stand-in backend's catalogue for a term and shows the
 * articles found; a term that finds nothing shows the no-results text.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSearchPresenterTest {

    /**
     * This backend is started once for the class and stopped after all tests. Each test still
     * builds its own client and presenter on it.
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

    /** Searches the term on a fresh presenter; returns the arguments of the last call of each view method. */
    private static Map<String, Object[]> search(String term) throws Exception {
        // The map is keyed by method name, so a repeated call overwrites the earlier arguments;
        // the tests read only the last call.
        Map<String, Object[]> calls = new HashMap<>();
        SearchResultsView view = (SearchResultsView) Proxy.newProxyInstance(SearchResultsView.class.getClassLoader(),
                new Class[]{SearchResultsView.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    return null;
                });
        // The constructor arguments are positional. The nulls fill the slots the plain search does
        // not need, and their order must match the constructor's.
        AfterSearchPresenter presenter = new AfterSearchPresenter(view, ApplicationWorldsPresenterTest.noTracking(), null, null,
                new SearchUseCaseImpl(new WebShopServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()))),
                null, null, null, null);
        // "C1" is the catalog id; the test below expects it on each result.
        presenter.showSearchResults(term, "C1");
        // The wait ends on either outcome, so the no-results test finishes as soon as showError
        // arrives. The cap is about 200 rounds of 20 ms.
        ApplicationWorldsPresenterTest.idleUntil(() -> calls.containsKey("showSearchResults") || calls.containsKey("showError"));
        presenter.destroy();
        return calls;
    }

    @Test
    public void showsTheArticlesFoundForATerm() throws Exception {
        Map<String, Object[]> calls = search("glove");

        // Four glove articles are in the backend's catalogue, and the first is expected to be a
        // product result.
        List results = (List) calls.get("showSearchResults")[0];
        assertEquals(4, results.size());
        AfterSearchDisplayItem.Result first = (AfterSearchDisplayItem.Result) results.get(0);
        assertTrue(first.isProductResult());
        assertEquals("C1", first.getCatalogId());
        // With four results the presenter is expected to hide the show-more control.
        assertEquals(false, calls.get("setShowMoreVisible")[0]);
    }

    @Test
    public void aTermThatFindsNothingShowsTheNoResultsText() throws Exception {
        Map<String, Object[]> calls = search("no such article");

        // The ErrorText icon "interface_search" identifies the no-results text among the error
        // views.
        assertEquals("interface_search", ((ErrorText) calls.get("showError")[0]).getIcon());
    }

    @Test
    public void thePickedPackagingUnitGivesThePriceAndAvailabilityOfTheResult() throws Exception {
        Map<String, Object[]> calls = new HashMap<>();
        List<String> prices = new ArrayList<>();
        SearchResultsView view = (SearchResultsView) Proxy.newProxyInstance(SearchResultsView.class.getClassLoader(),
                new Class[]{SearchResultsView.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    // Every updateResult price is appended in call order, so the last entry
                    // reflects the final packaging pick.
                    if (method.getName().equals("updateResult")) prices.add(((AfterSearchDisplayItem.Result) args[0]).getPrice());
                    return null;
                });
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // The login is finished with blockingFirst before the presenter is built, and the same
        // login service is handed to it.
        LoginServiceImpl login = new LoginServiceImpl(client, new PreferencesStore(
                RuntimeEnvironment.getApplication().getSharedPreferences("results", Context.MODE_PRIVATE)));
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        WebShopServiceImpl shop = new WebShopServiceImpl(client);
        AfterSearchPresenter presenter = new AfterSearchPresenter(view, ApplicationWorldsPresenterTest.noTracking(), login, null,
                new SearchUseCaseImpl(shop), new PackagingUnitsUseCaseImpl(shop), new PriceAvailabilityUseCaseImpl(shop), null, new FlagStore());
        // Searching by the EAN returns the article as the first result, kept as screw for the
        // later calls.
        presenter.showSearchResults("4011231000015", "C1");
        ApplicationWorldsPresenterTest.idleUntil(() -> calls.containsKey("showSearchResults"));
        // screw is the same object the presenter later updates, so its fields are read after the
        // pick without asking the view again.
        AfterSearchDisplayItem.Result screw = (AfterSearchDisplayItem.Result) ((List) calls.get("showSearchResults")[0]).get(0);

        // Calling showNoResults with this result leads the view to get pickAmount, with the picker
        // item first and the callback second.
        presenter.showNoResults(screw);
        ApplicationWorldsPresenterTest.idleUntil(() -> calls.containsKey("pickAmount"));
        AmountPickerDisplayItem picker = (AmountPickerDisplayItem) calls.get("pickAmount")[0];
        List<Integer> sizes = new ArrayList<>();
        for (PackagingUnit unit : picker.getPackagingUnits()) sizes.add(unit.getPu());
        // The article offers pu 100 and 500 in that order, and the picker starts on the searched
        // EAN.
        assertEquals(List.of(100, 500), sizes);
        assertEquals("4011231000015", picker.getSelectedEan());

        // 2 units of 500: 1000 pieces, 10 times the price of 100 (8.90), and 1500 in stock.
        ((AmountCallback) calls.get("pickAmount")[1]).onAmountSelected(new AmountSelection().setAmount(2).setPu(500).setEan("4011231000022"));
        // This waits until the presenter clears the loading flag on the same result object, after
        // the price and availability for the new pick have come back.
        ApplicationWorldsPresenterTest.idleUntil(() -> !screw.isPriceLoading());
        presenter.destroy();
        assertEquals("2 x 500", screw.getAmountText());
        // The price string is passed as the failure message so a mismatch shows it. contains is
        // used so the check does not depend on the currency formatting around 89.00.
        assertTrue(prices.get(prices.size() - 1), prices.get(prices.size() - 1).contains("89.00"));
        assertEquals("AVAILABLE", screw.getAvailabilityStatus());
    }
}
