/*
 * Drives the after-search filter presenter with a Recorder view and a real use case that queries a
 * local ShopBackend. showProduct with a filter for "glove" yields the first setSections and
 * setResultsText calls. showMessage with Size 10 yields the second, narrowed ones plus
 * showResetButton. The presenter delivers through the main looper, so the sections helper pumps
 * that looper until the wanted call has been recorded.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.checkout.AfterSearchFilterUseCase;
import app.presenter.AfterSearchFilterView;
import app.search.FilterDisplayItem;

import backend.ShopBackend;

import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import common.AfterSearchFilter;
import common.AfterSearchFilterStorage;
import common.Strings;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Recorder;

/**
 * The filter screen offers the attributes of the articles found for a term, each value with the
 * number of articles it leaves; choosing a value narrows the results and offers the reset.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSearchFilterPresenterImplTest {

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
    public void countsTheArticlesEachValueLeaves() throws Exception {
        // "{0}" is filled with the result count. It becomes "Show 4 results" for the four
        // unfiltered glove articles and "Show 2 results" once Size 10 leaves two. These Strings
        // entries are not cleared here.
        Strings.putAll(Map.of("after_search_show_results", "Show {0} results", "ResetButtonConfirm", "Reset"));
        Recorder view = new Recorder(null);
        AfterSearchFilterPresenterImpl presenter = new AfterSearchFilterPresenterImpl(view.as(AfterSearchFilterView.class),
                new Recorder(null).as(TrackingService.class),
                new AfterSearchFilterUseCase(new WebShopServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()))),
                new AfterSearchFilterStorage());

        presenter.showProduct(AfterSearchFilter.create("glove", null));
        List<FilterDisplayItem> sections = sections(view, 0);
        assertEquals("Size", sections.get(0).getFilterName());
        // Section 0 is the Size header and the value rows follow it. Row 2 is value "10", which
        // leaves 2 articles.
        assertEquals("10", sections.get(2).getFilterValue());
        assertEquals(2, sections.get(2).getResultCount());
        assertEquals("Show 4 results", view.args("setResultsText", 0)[0]);

        presenter.showMessage("Size", "10");
        sections = sections(view, 1);
        // After choosing Size 10, the second setSections call marks the same row as selected.
        assertEquals(true, sections.get(2).isSelected());
        assertEquals("Show 2 results", view.args("setResultsText", 1)[0]);
        assertEquals("Reset", view.args("showResetButton", 0)[0]);
        presenter.destroy();
    }

    /** The sections of the n-th setSections call (from 0), once it has come. */
    private static List<FilterDisplayItem> sections(Recorder view, int n) throws InterruptedException {
        // Counts the setSections calls recorded so far and stops once there are more than n. For n
        // = 1, it waits for a second call. The cap is 1000 rounds of about 10 ms, roughly ten
        // seconds.
        for (int i = 0; i < 1000 && view.calls.stream().filter(c -> c.startsWith("setSections")).count() <= n; i++) {
            // idle runs the tasks already posted to the main thread, and the sleep gives the
            // background request time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (List<FilterDisplayItem>) view.args("setSections", n)[0];
    }
}
