/*
 * Runs QuotationsPresenterImpl against one ShopBackend that the whole class shares and starts once
 * before its only test. Login stores the session in a PreferencesStore that the quotation service,
 * filter store, cart service and presenter all read. The test writes the ';'-joined list of seen
 * quotation IDs under preferences_seen_quotes directly, to steer the unseen count and flags. The
 * presenter reports through a recording view proxy, and the test reads its calls back by name and
 * call index.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.presenter.QuotationsView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.QuotationFilterLabels;
import com.torlera.core.helpers.converters.QuotationFilterStore;
import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.views.QuotationOverviewDisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.QuotationsServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;

import common.QuotationFilterState;

import io.reactivex.rxjava3.observers.TestObserver;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;
import support.Recorder;

/** The quotations overview lists the customer's quotes, narrows them to the active ones, and puts one into the cart. */
@RunWith(RobolectricTestRunner.class)
public class QuotationsPresenterImplTest {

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
    public void listsFiltersAndPutsAQuoteIntoTheCart() throws Exception {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("quotes", Context.MODE_PRIVATE));
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // the seen quotes as the list keeps them (';'-joined): the open one seen, no count
        preferences.putString("preferences_seen_quotes", "Q-7002;Q-7001");
        // With both Q-7001 and Q-7002 stored as seen, a fresh service counts 0 unseen quotes.
        assertEquals(0, (int) new QuotationsServiceImpl(client, preferences).getCount().blockingFirst());
        Recorder view = new Recorder(null);
        QuotationFilterState filterState = new QuotationFilterState();
        // The filter state starts with showActive set, so the list the presenter shows is already
        // narrowed to active quotes.
        filterState.setFilter(new QuotationFilterEvent().setShowActive(true));
        QuotationsPresenterImpl presenter = new QuotationsPresenterImpl(view.as(QuotationsView.class),
                new QuotationsServiceImpl(client, preferences), new Recorder(null).as(TrackingService.class),
                new QuotationFilterStore(preferences), new QuotationFilterLabels(), filterState,
                new ShoppingCartServiceImpl(client, preferences), preferences);
        presenter.showLoading();
        // await only waits for the call to happen; args then reads the first showQuotes call,
        // whose argument 0 is the list of display items.
        view.await("showQuotes");
        List<QuotationOverviewDisplayItem> quotes = (List<QuotationOverviewDisplayItem>) view.args("showQuotes", 0)[0];
        // Of the two quotes only Q-7001 passes the active filter; Q-7002 is the expired one.
        assertEquals(1, quotes.size());
        assertEquals("Q-7001", quotes.get(0).getQuotationId());
        // stored as seen, it is not marked as unopened
        assertFalse(quotes.get(0).isUnseen());
        assertEquals(true, view.args("showFilterSummary", 0)[3]);
        // none opened yet: opening the expired one stores it alone, and the count made again still counts the open one
        preferences.putString("preferences_seen_quotes", "");
        // The observer subscribes before the edit, so it gets both the count at subscription and
        // the count emitted after the quote is stored as seen. That is two values, each 1, because
        // opening the expired Q-7002 leaves Q-7001 unseen.
        TestObserver counts = new QuotationsServiceImpl(client, preferences).getCount().test();
        presenter.onQuotationEdit(new QuotationOverviewDisplayItem("Q-7002", null, null, null, null, null, true, false));
        counts.awaitCount(2);
        counts.assertValues(1, 1);
        // The list was emptied just before, so it now holds this one ID with no ';' separator.
        assertEquals("Q-7002", preferences.getString("preferences_seen_quotes", ""));

        // Opening the active quote's detail puts it into the cart; the awaited text names both the
        // quote and the SUCCESS state.
        presenter.showQuotationDetail(quotes.get(0));
        view.await("setAddToCartState[Q-7001, SUCCESS]");
        // destroy is called only after every awaited call has arrived, while the class-wide
        // backend is still running.
        presenter.destroy();
    }
}
