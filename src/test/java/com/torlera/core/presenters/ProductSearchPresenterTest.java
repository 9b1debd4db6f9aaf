/*
 * Walks the product finder down four levels against a class-wide ShopBackend, each showProductInfo
 * call giving one more non-null value. After each call, shownItems waits for that level's
 * showItems list; showItem on a row records openSearch with the path so far, or navigateTo once a
 * product is picked. The test supplies the next level's values itself rather than reacting to
 * openSearch, so each openSearch check only reads the recorded arguments.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.ShopBackend;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.ProductServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import common.NavigationTarget;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Recorder;
import views.ProductSearchView;

/**
 * The product finder lists the manufacturers of the stand-in backend's vehicles; a choice opens
 * the next level, and below the last level the fitting products open their page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchPresenterTest {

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
    public void drillsDownFromManufacturerToProducts() throws Exception {
        Recorder view = new Recorder(null);
        ProductSearchPresenter presenter = new ProductSearchPresenter(new ProductServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port())),
                view.as(ProductSearchView.class), new Recorder(null).as(TrackingService.class));

        // All four values null asks for the first level.
        presenter.showProductInfo(null, null, null, null);
        List<DisplayItem> manufacturers = shownItems(view, 0);
        assertEquals("Volkswagen", manufacturers.get(0).getTitle());
        assertEquals(2, manufacturers.size());
        presenter.showItem(manufacturers.get(0));
        // Picking a first-level row fills only the first of the four slots.
        assertEquals("[Volkswagen, null, null, null]", java.util.Arrays.toString(view.args("openSearch", 0)));

        // The second value is supplied directly; the list shown next fills the third slot, as the
        // openSearch check below shows.
        presenter.showProductInfo("Volkswagen", "Golf VII", null, null);
        List<DisplayItem> types = shownItems(view, 1);
        assertEquals("Variant", types.get(1).getTitle());
        presenter.showItem(types.get(1));
        assertEquals("[Volkswagen, Golf VII, Variant, null]", java.util.Arrays.toString(view.args("openSearch", 1)));

        presenter.showProductInfo("Volkswagen", "Golf VII", "Variant", null);
        List<DisplayItem> buildDates = shownItems(view, 2);
        assertEquals("2017-2020", buildDates.get(0).getTitle());
        presenter.showItem(buildDates.get(0));
        assertEquals("[Volkswagen, Golf VII, Variant, 2017-2020]", java.util.Arrays.toString(view.args("openSearch", 2)));

        presenter.showProductInfo("Volkswagen", "Golf VII", "Variant", "2017-2020");
        // With all four values set, the list holds products rather than further choices.
        List<DisplayItem> products = shownItems(view, 3);
        assertEquals("Wiper blade 530 mm", products.get(1).getTitle());
        // Picking a product navigates instead of opening another search level.
        presenter.showItem(products.get(1));
        assertEquals("0851 530 1", ((NavigationTarget) view.args("navigateTo", 0)[0]).getProductNumber());
        presenter.destroy();
    }

    /** The items of the n-th showItems call (from 0), once it has come. */
    private static List<DisplayItem> shownItems(Recorder view, int n) throws InterruptedException {
        // While the number of showItems calls is n or less, the n-th (from 0) has not come; n = 2
        // waits for the third call. At most 1000 rounds of idle and 10 ms sleep.
        for (int i = 0; i < 1000 && view.calls.stream().filter(c -> c.startsWith("showItems")).count() <= n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (List<DisplayItem>) view.args("showItems", n)[0];
    }
}
