/*
 * Drives the count, find, pick and spark UIs with frames of EAN-13 codes and checks the views each
 * produces, one test per mode. Count, find and pick register a BarcodeCapture whose listener turns
 * a frame's newly recognized barcodes into TrackedBarcodes through track, then builds or updates
 * that mode's views from them. Spark listens on a SparkScanInternal instead. show delivers a frame
 * and runs the main looper, and draw lays out root. Each test calls draw before its assertions,
 * and pick's position checks depend on that layout.
 */
package com.belritra.datacapture.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritra.datacapture.barcode.capture.BarcodeCapture;
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener;
import com.belritra.datacapture.barcode.count.capture.BarcodeCount;
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme;
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle;
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountStatus;
import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem;
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal;
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject;
import com.belritra.datacapture.barcode.pick.capture.BarcodePick;
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState;
import com.belritra.datacapture.barcode.pick.ui.BarcodePickIconStyle;
import com.belritra.datacapture.barcode.pick.ui.BarcodePickView;
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle;
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings;
import com.belritra.datacapture.barcode.spark.capture.SparkScanSession;
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode;
import com.belritra.datacapture.core.capture.DataCaptureContext;
import com.belritra.datacapture.core.common.geometry.Point;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.data.FrameData;
import com.belritra.datacapture.core.source.Camera;
import com.belritra.datacapture.core.source.CameraSettings;
import com.belritra.datacapture.core.source.FrameSourceState;
import com.belritra.datacapture.core.ui.style.Brush;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bundled barcode UI under the host it was written for (README "Barcode UI example"): for the count,
 * find, pick and spark modes this class does the scanning SDK's part and no more. It makes each mode's
 * pieces through their own factories and controllers, puts them in one view, shows barcodes to the stand-in
 * camera on a DataCaptureContext, hands what the camera recognized to the pieces (a tracked barcode with an
 * identifier and a place per code, and whether its code is on the mode's list), and checks what the pieces
 * made of it. With the system property barcode.pngs (a folder) each mode's view is drawn into
 * barcode-&lt;mode&gt;.png there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BarcodeUiExample {

    /**
     * Codes shown to the camera. SCREWS, GLOVES and TAPE make up the count list. OTHER is on no
     * test's list, so every test that shows it treats it as the code outside the list: wrong in
     * count, unhighlighted in find, ignored in pick.
     */
    private static final String SCREWS = "4006381333931";
    private static final String GLOVES = "4012345000016";
    private static final String TAPE = "4012345000023";
    private static final String OTHER = "9780201379624";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every view a test builds is added here, and draw measures, lays out and paints this view.
     * JUnit makes a new instance for each test method, so no views carry over between tests.
     */
    private final FrameLayout root = new FrameLayout(context);
    /**
     * Maps barcode data to its identifier for all frames of one test, so a code seen again keeps
     * its identifier.
     */
    private final Map<String, Integer> identifiers = new HashMap<>();

    /** The host's tracking: one identifier per code, the codes of a frame side by side. */
    private TrackedBarcode track(Barcode barcode, int index) {
        // The identifier is the map's size before the insert, plus one. For show(SCREWS, OTHER,
        // GLOVES) these get 1, 2 and 3, and SCREWS in a later frame gets 1 again.
        int id = identifiers.computeIfAbsent(barcode.getData(), data -> identifiers.size() + 1);
        // The quad is 240 by 120 px, with its top-left at x = 60 + 330·index and y = 900. Index 0
        // starts at 60, index 1 at 390 and index 2 at 720, leaving 90 px between codes. The
        // corners go top-left, top-right, bottom-right, bottom-left.
        float left = 60 + index * 330, top = 900;
        return new TrackedBarcode(id, barcode, new Quadrilateral(new Point(left, top), new Point(left + 240, top),
                new Point(left + 240, top + 120), new Point(left, top + 120)));
    }

    /** The stand-in camera, on, on a new context; its frames go to the modes added to the context. */
    private static DataCaptureContext cameraContext() {
        // The context takes Camera.getDefaultCamera() as its frame source, the same call show
        // delivers frames through. The camera is switched on because deliverFrame reports false
        // while it is off (see SparkScanEngineTest), and show asserts true.
        DataCaptureContext dataCaptureContext = new DataCaptureContext();
        Camera camera = Camera.getDefaultCamera();
        dataCaptureContext.setFrameSource(camera);
        camera.switchToDesiredState(FrameSourceState.ON);
        return dataCaptureContext;
    }

    /**
     * Sends all codes in one frame as EAN13_UPCA barcodes in the given order. It then runs the
     * main looper until idle, so any work the delivery posted to the main thread has run before
     * the caller continues.
     */
    private static void show(String... codes) {
        List<Barcode> barcodes = new ArrayList<>();
        for (String code : codes) {
            barcodes.add(new Barcode(code, Symbology.EAN13_UPCA));
        }
        assertTrue(Camera.getDefaultCamera().deliverFrame(barcodes));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates a BarcodeCapture on the context that decodes only EAN13_UPCA, the symbology show
     * uses, and adds the test's listener. The listener reads each frame's newly recognized
     * barcodes from the session.
     */
    private static BarcodeCapture capture(DataCaptureContext dataCaptureContext, BarcodeCaptureListener listener) {
        BarcodeCapture capture = new BarcodeCapture(dataCaptureContext, new LinkedHashSet<>(Arrays.asList(Symbology.EAN13_UPCA)));
        capture.addListener(listener);
        return capture;
    }

    /**
     * Places a size-by-size view with its top-left on the code's top-left corner, cut to whole
     * pixels; index 1 gives margins 390 and 900. Passing WRAP_CONTENT as size lets the view take
     * its own size.
     */
    private static FrameLayout.LayoutParams at(TrackedBarcode barcode, int size) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        Point topLeft = barcode.getLocation().getTopLeft();
        params.leftMargin = (int) topLeft.getX();
        params.topMargin = (int) topLeft.getY();
        return params;
    }

    /** Lets the animations end, lays the view out at the screen's size and, where barcode.pngs names a folder, draws it there. */
    private void draw(String mode) throws Exception {
        // One second of main-looper time lets animations started in the test, such as the flash
        // and the toast, run before layout and drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        root.setBackgroundColor(Color.DKGRAY);
        // Measuring and layout happen even without barcode.pngs, because positions such as the
        // picked highlight's getX come from layout. The @Config qualifiers (411 by 891 dp at
        // xxhdpi) set the display size read above.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        String folder = System.getProperty("barcode.pngs");
        // Without the property the test stops after layout and writes no file.
        if (folder == null) {
            return;
        }
        // root.draw yields real pixels because the class runs in Robolectric's native graphics
        // mode. root's dark gray background fills what the views leave open.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(folder, "barcode-" + mode + ".png");
        // PNG is lossless, so the quality argument 100 has no effect. try-with-resources closes
        // the file even if writing throws.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drew the " + mode + " UI: " + file);
    }

    /** Count: toolbar, list bar, buttons and per recognized code a dot, an icon and its status; the list is screws, gloves and tape. */
    @Test
    public void count() throws Exception {
        // commit writes synchronously. Clearing first makes the toolbar start from stored
        // defaults, so the sound and vibration assertions depend only on the click below.
        SharedPreferences preferences = context.getSharedPreferences("barcode_count_example", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
        // The toolbar keeps its toggles in these preferences, and applyFeedback later turns them
        // into the mode's feedback.
        BarcodeCountToolbarController toolbar = new BarcodeCountToolbarController(preferences);
        toolbar.attachTo(root);
        toolbar.updateVisibility();
        // The list bar sits below the toolbar.
        FrameLayout listContainer = new FrameLayout(context);
        FrameLayout.LayoutParams below = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 320 px down, under the toolbar attached first.
        below.topMargin = 320;
        root.addView(listContainer, below);
        BarcodeCountListUi list = new BarcodeCountListUi(context);
        list.attachToContainer(listContainer);
        list.setExpanded(true);
        list.updateListView();
        RelativeLayout main = new RelativeLayout(context);
        RelativeLayout side = new RelativeLayout(context);
        FrameLayout floating = new FrameLayout(context);
        // Three full-size containers for the buttons, drawn above the toolbar and list bar because
        // they are added later.
        for (View container : new View[] {main, side, floating}) {
            root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        BarcodeCountButtonsUi buttons = new BarcodeCountButtonsUi(context);
        buttons.attachLayouts(main, side, floating, true);
        // The shutter, the list toggle and the clear button are shown and enabled.
        buttons.setOverlayDefault(true);
        buttons.setSideDefault(true);
        buttons.setCancelEnabled(true);
        buttons.resetUi();
        // The callbacks are Kotlin functions, so from Java each must return Unit.INSTANCE. Here
        // they do nothing.
        buttons.setScanningEnabled(true, () -> Unit.INSTANCE);
        buttons.setListButtonEnabled(true, () -> Unit.INSTANCE);

        DataCaptureContext dataCaptureContext = cameraContext();
        BarcodeCount mode = new BarcodeCount(dataCaptureContext);
        // The count list. counted is a LinkedHashSet, so a code recognized in several frames
        // counts once.
        List<String> wanted = Arrays.asList(SCREWS, GLOVES, TAPE);
        Set<String> counted = new LinkedHashSet<>();
        Map<String, FrameLayout> dots = new HashMap<>();
        Map<String, FrameLayout> icons = new HashMap<>();
        Map<String, StatusView> statuses = new HashMap<>();
        // Runs once per frame. Each newly recognized code gets its tracked place, one view per
        // overlay style and a status view. It also joins counted if it is on the list.
        capture(dataCaptureContext, (barcodeCapture, session, frame) -> {
            List<Barcode> barcodes = session.getNewlyRecognizedBarcodes();
            for (int i = 0; i < barcodes.size(); i++) {
                TrackedBarcode tracked = track(barcodes.get(i), i);
                String data = tracked.getBarcode().getData();
                boolean inList = wanted.contains(data);
                // The dot style, and beneath it the icon style.
                for (NativeBarcodeCountBasicOverlayStyle style : NativeBarcodeCountBasicOverlayStyle.values()) {
                    FrameLayout view = BarcodeCountViewsKtKt.createOverlayView(context, style);
                    // The brush callback paints in-list codes green and the others red, with a
                    // white stroke of width 2. The last callback does nothing.
                    BarcodeCountViewsKtKt.bindOverlayView(view, ScanStatus.SCANNED, inList ? ListMembership.IN_LIST : ListMembership.NOT_IN_LIST,
                            NativeBarcodeCountBasicOverlayColorScheme.DEFAULT, tracked,
                            (barcode, status, membership, scheme) -> new Brush(membership == ListMembership.IN_LIST ? Color.GREEN : Color.RED, Color.WHITE, 2f),
                            (barcode, status, membership) -> Unit.INSTANCE);
                    FrameLayout.LayoutParams params = at(tracked, 120);
                    params.topMargin += style.ordinal() * 200;
                    root.addView(view, params);
                    (style == NativeBarcodeCountBasicOverlayStyle.DOT ? dots : icons).put(data, view);
                }
                // Beneath the icon the code's status: wrong where the code is not on the list.
                StatusView statusView = BarcodeCountViewsKtKt.createStatusView(context);
                BarcodeCountViewsKtKt.updateStatusView(statusView, inList ? BarcodeCountStatus.NONE : BarcodeCountStatus.WRONG);
                FrameLayout.LayoutParams statusAt = at(tracked, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 340 px below the code's top, so 1240 for a code at 900, just under the 120 px
                // view at 1100.
                statusAt.topMargin += 340;
                root.addView(statusView, statusAt);
                statuses.put(data, statusView);
                // Only list codes count, so OTHER gets its views but leaves the count alone.
                if (inList) {
                    counted.add(data);
                }
            }
            // The total is the list size, 3. After SCREWS, OTHER and GLOVES, counted holds two
            // codes, giving the "2 / 3" the assertion reads.
            list.updateCount(wanted.size(), counted.size());
        });
        show(SCREWS, OTHER, GLOVES);
        // The user switches the sound on in the toolbar; the mode's feedback follows the stored toggles.
        ((ViewGroup) toolbar.getViewHolder().getView()).getChildAt(0).performClick();
        // This must follow the click, because it copies the toggles stored at this moment into the
        // mode. Sound is on after the click and vibration stays off from the cleared defaults, as
        // the assertions check.
        toolbar.applyFeedback(mode);
        draw("count");

        assertEquals("2 / 3", list.getListView().getText().toString());
        assertNotNull(mode.getFeedback().getSuccess().getSound());
        assertNull(mode.getFeedback().getSuccess().getVibration());
        assertTrue(dots.get(SCREWS) instanceof BarcodeCountDotView);
        assertEquals(View.GONE, dots.get(OTHER).getChildAt(0).getVisibility());
        assertEquals(R.drawable.sc_ic_barcode_scanned, shadowOf(((ImageView) icons.get(SCREWS).getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.sc_ic_barcode_not_in_list, shadowOf(((ImageView) icons.get(OTHER).getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals("WRONG", statuses.get(OTHER).getText().toString());
    }

    /** Find: dots over the recognized codes and the cards of the searched items; gloves are found. */
    @Test
    public void find() throws Exception {
        BarcodeFindOverlayView overlay = new BarcodeFindOverlayView(context);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BarcodeFindResultView results = new BarcodeFindResultView(context);
        // The result cards sit in a 700 px high strip at the bottom.
        root.addView(results, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 700, Gravity.BOTTOM));
        List<BarcodeFindItem> items = Arrays.asList(new BarcodeFindItem(SCREWS), new BarcodeFindItem(GLOVES));
        List<FindCardItem> cards = new ArrayList<>();
        for (BarcodeFindItem item : items) {
            cards.add(new FindCardItem(item));
        }
        results.setItems(cards);
        // The found items' outlines, filled, beneath the other views.
        PathOverlayView outlines = (PathOverlayView) new OverlayViewFactory(new ViewGroupReference(root)).invoke();
        // Outlines fill with translucent green (alpha 120 of 255) and have a white 2 px stroke.
        outlines.setFillBrush(new Brush(Color.argb(120, 46, 125, 50), Color.WHITE, 2f));

        // The dot and outline lists are rebuilt for each frame and handed over whole at its end.
        capture(cameraContext(), (barcodeCapture, session, frame) -> {
            List<DotInfo> dots = new ArrayList<>();
            List<Path> found = new ArrayList<>();
            List<Barcode> barcodes = session.getNewlyRecognizedBarcodes();
            for (int i = 0; i < barcodes.size(); i++) {
                TrackedBarcode tracked = track(barcodes.get(i), i);
                BarcodeFindItem item = new BarcodeFindItem(tracked.getBarcode().getData());
                Point topLeft = tracked.getLocation().getTopLeft();
                // The dot goes at the quad's centre, 120 and 60 from its top-left, which is (180,
                // 960) for index 0. It carries the item only when the code is searched, else null.
                // contains uses equals, so an item built from the code's data must equal the
                // listed one.
                dots.add(new DotInfo(new PointF(topLeft.getX() + 120, topLeft.getY() + 60), items.contains(item) ? item : null));
                if (items.contains(item)) {
                    found.add(QuadrilateralPath.createPath(tracked.getLocation()));
                    // GLOVES is second in items but is the first card afterwards, as the assertion
                    // checks.
                    results.expandToItem(item);
                }
            }
            overlay.setDotInfos(dots);
            outlines.setPaths(found);
        });
        // OTHER is at index 0 and GLOVES at index 1. Only GLOVES is searched.
        show(OTHER, GLOVES);
        draw("find");

        // One dot per recognized code; of the two, one is highlighted and one is not.
        assertEquals(2, overlay.getChildCount());
        assertTrue(((BaseView) overlay.getChildAt(0)).getHighlighted());
        assertFalse(((BaseView) overlay.getChildAt(1)).getHighlighted());
        assertEquals(GLOVES, results.getItems().get(0).getItem().getData());
        assertEquals(outlines, root.getChildAt(0));
    }

    /** Pick: the pick view with its drawer and icons; screws and gloves are to pick, the user taps the screws and picks them. */
    @Test
    public void pick() throws Exception {
        // cameraContext is not used here. The pick view's camera manager turns the camera on
        // before show, whose delivery must succeed.
        DataCaptureContext dataCaptureContext = new DataCaptureContext();
        BarcodePick mode = new BarcodePick();
        // Builds the pick view on root with a dot-with-icons highlight style. Each draw of an
        // object puts a highlight view in its basic overlay.
        BarcodePickView view = BarcodePickViewFactoryKtKt.createPickView(root, dataCaptureContext, mode, new BarcodePickViewSettings(),
                new CameraSettings(), new BarcodePickViewHighlightStyle.DotWithIcons(BarcodePickIconStyle.PRESET_2, null, null, true));
        view.getCameraManager().turnOn();
        // Objects to pick, in the order the loop meets them. The first one is the code at index 0,
        // whose quad starts at (60, 900).
        List<TrackedObject> toPick = new ArrayList<>();
        capture(dataCaptureContext, (barcodeCapture, session, frame) -> {
            List<Barcode> barcodes = session.getNewlyRecognizedBarcodes();
            for (int i = 0; i < barcodes.size(); i++) {
                TrackedBarcode tracked = track(barcodes.get(i), i);
                // The object shares the tracked code's identifier and quad.
                TrackedObject object = new TrackedObject(tracked.getIdentifier(), tracked, tracked.getLocation());
                // Every code but OTHER is to pick. OTHER is drawn as ignored, which still adds a
                // view to the overlay.
                if (!OTHER.equals(tracked.getBarcode().getData())) {
                    toPick.add(object);
                    view.getStyle().draw(object, BarcodePickState.TO_PICK);
                } else {
                    view.getStyle().draw(object, BarcodePickState.IGNORE);
                }
            }
        });
        show(SCREWS, OTHER, GLOVES);
        FrameLayout overlay = view.getBasicOverlay();
        // Three codes give three highlight views, one per draw.
        assertEquals(3, overlay.getChildCount());
        View pending = overlay.getChildAt(0);
        // The tap on the highlight reaches the mode, which picks the item.
        pending.performClick();
        // Redrawing an object in a new state replaces its view. The pending view leaves the
        // overlay and a new one is appended at the end, so the count stays 3.
        view.getStyle().draw(toPick.get(0), BarcodePickState.PICKED);
        draw("pick");

        assertEquals(3, overlay.getChildCount());
        View picked = overlay.getChildAt(2);
        assertNotSame(pending, picked);
        assertNull(pending.getParent());
        // The picked view sits at the code's top-left, (60, 900) for index 0, which getX and getY
        // report once draw has laid out the views.
        assertEquals(60f, picked.getX(), 0.5f);
        assertEquals(900f, picked.getY(), 0.5f);
        assertNotNull(((ImageView) picked).getDrawable());
        assertNull(((ImageView) overlay.getChildAt(0)).getDrawable());
    }

    /** Spark: the scan button, a flash and the toast on each scan; a code scanned once is filtered out of later frames. */
    @Test
    public void spark() throws Exception {
        SingleScanButton button = new SingleScanButton(context, null, 0);
        // A 300 px square in the bottom-end corner.
        root.addView(button, new FrameLayout.LayoutParams(300, 300, Gravity.BOTTOM | Gravity.END));
        FadingBackgroundView flash = new FadingBackgroundView(context);
        root.addView(flash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ToastView toast = new ToastView(context);
        root.addView(toast, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        SparkScanInternal sparkScan = new SparkScanInternal(cameraContext());
        // Codes handed to this handler are skipped by spark in later frames, as the repeated
        // SCREWS shows.
        FilteredOutBarcodeHandler filter = new FilteredOutBarcodeHandler(sparkScan);
        List<Barcode> scanned = new ArrayList<>();
        sparkScan.addListener(new SparkScanProxyListener() {
            @Override
            public void onBarcodeScanned(SparkScanInternal scan, SparkScanSession session, FrameData frameData) {
                Barcode barcode = session.getNewlyRecognizedBarcode();
                // Each scanned code joins the filter list, which is applied at once, so the same
                // code is not scanned again in a later frame.
                scanned.add(barcode);
                filter.setFilteredBarcodes(scanned);
                filter.applyFilteredOutBarcodes();
                // A white flash at alpha 80 of 255 and a green toast naming the code. The toast
                // keeps the last scan's text.
                flash.fadeIn(Color.argb(80, 255, 255, 255));
                toast.showToast(Color.rgb(46, 125, 50), Color.WHITE, "Scanned " + barcode.getData());
            }

            @Override
            public void onSessionUpdated(SparkScanInternal scan, SparkScanSession session, FrameData frameData) {
            }

            @Override
            public void onObservationStarted(SparkScanInternal scan) {
            }

            @Override
            public void onObservationStopped(SparkScanInternal scan) {
            }
        });
        // In the first frame SCREWS is scanned. In the second, SCREWS alone is filtered out. In
        // the third, only GLOVES is scanned, which gives two scans with GLOVES second.
        show(SCREWS);
        show(SCREWS);
        show(SCREWS, GLOVES);
        draw("spark");

        assertEquals(2, scanned.size());
        assertEquals(GLOVES, scanned.get(1).getData());
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("Scanned " + GLOVES, ((TextView) toast.findViewById(R.id.toastText)).getText().toString());
    }
}
