/*
 * Checks four pieces of the barcode UI's logic in isolation, without a camera: gesture
 * classification from two offsets, sorting of find cards around one item, the store lookups behind
 * the two tracked-barcode filters, and the toolbar's stored toggles. Each test builds its objects
 * directly and asserts on their results or on the stored preferences.
 */
package com.belritra.datacapture.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem;
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode;
import com.belritra.datacapture.core.common.geometry.Point;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeUiLogicTest {

    /**
     * Builds a tracked barcode told apart only by id, which serves as the identifier and in the
     * data "code" + id. Its location is a quad collapsed to the origin.
     */
    private static TrackedBarcode tracked(int id) {
        Point p = new Point(0f, 0f);
        return new TrackedBarcode(id, new Barcode("code" + id, Symbology.CODE128), new Quadrilateral(p, p, p, p));
    }

    @Test
    public void swipesAreClickedWithinTheSlopElseDraggedAlongTheLongerAxis() {
        // With a slop of 8, (3, 4) is under 8 on both axes and 5 away in a straight line, so it
        // stays a click. The other points drag along their longer axis, with y growing downward:
        // (5, -20) is up and (0, 10) is down. At (10, 10) the axes tie and the result is
        // DRAG_RIGHT.
        SwipeClassifier classifier = new SwipeClassifier(8);
        MutableOffset start = new MutableOffset(0f, 0f);
        assertEquals(GestureType.CLICK, classifier.classifySwipe(start, new MutableOffset(3f, 4f)));
        assertEquals(GestureType.DRAG_RIGHT, classifier.classifySwipe(start, new MutableOffset(10f, 10f)));
        assertEquals(GestureType.DRAG_LEFT, classifier.classifySwipe(start, new MutableOffset(-10f, 5f)));
        assertEquals(GestureType.DRAG_UP, classifier.classifySwipe(start, new MutableOffset(5f, -20f)));
        assertEquals(GestureType.DRAG_DOWN, classifier.classifySwipe(start, new MutableOffset(0f, 10f)));
    }

    @Test
    public void findComparatorsPutTheCardsOfTheItemFirstAndKeepTheRestInOrder() {
        BarcodeFindItem a = new BarcodeFindItem("a");
        BarcodeFindItem b = new BarcodeFindItem("b");
        BarcodeFindItem c = new BarcodeFindItem("c");
        List<FindCardItem> cards = Arrays.asList(new FindCardItem(a), new FindCardItem(b), new FindCardItem(c), new FindCardItem(b));
        List<FindCardItem> sorted = new ArrayList<>(cards);
        // List.sort is stable, so the other cards keep their order once the b cards move first.
        // The result is b at 1 and 3, then a, then c.
        sorted.sort(new FindItemComparator(b));
        assertEquals(Arrays.asList(cards.get(1), cards.get(3), cards.get(0), cards.get(2)), sorted);
        sorted = new ArrayList<>(cards);
        // The Alt comparator puts c first and leaves a, b, b in their listed order.
        sorted.sort(new FindItemComparatorAlt(c));
        assertEquals(Arrays.asList(cards.get(2), cards.get(0), cards.get(1), cards.get(3)), sorted);
    }

    @Test
    public void filtersJudgeTheBarcodeTheyWereMadeForNotTheirArgument() {
        // Identifier 1 is in the tracked map and 2 in the find set.
        TrackedBarcodeStore store = new TrackedBarcodeStore();
        store.getTrackedBarcodes().put(1, tracked(1));
        store.getFindBarcodes().add(2);
        // Each filter answers for the barcode given to its constructor, whatever the argument.
        // TrackedBarcodeFilter is true for 1 and false for 2. FindTrackedBarcodeFilter is true for
        // 2 and false for 1.
        assertTrue(new TrackedBarcodeFilter(store, tracked(1)).invoke(tracked(2)));
        assertFalse(new TrackedBarcodeFilter(store, tracked(2)).invoke(tracked(1)));
        assertTrue(new FindTrackedBarcodeFilter(store, tracked(2)).invoke(tracked(1)));
        assertFalse(new FindTrackedBarcodeFilter(store, tracked(1)).invoke(tracked(2)));
    }

    @Test
    public void toolbarTogglesAreStoredUnderTheirOwnKeys() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("toolbar", Context.MODE_PRIVATE);
        BarcodeCountToolbarController controller = new BarcodeCountToolbarController(prefs);
        ViewGroup toolbar = (ViewGroup) controller.createToolbarViewHolder(context).getView();

        // Clicking the third toolbar child turns on the strap-mode key only; the color-scheme key
        // stays off.
        toolbar.getChildAt(2).performClick();

        assertTrue(controller.isPreferenceOn("barcode_count_toolbar_strap_mode_key"));
        assertFalse(controller.isPreferenceOn("barcode_count_toolbar_color_scheme_key"));
    }
}
