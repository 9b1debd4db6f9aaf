/*
 * Checks that SparkScanInternal passes a recognized barcode to its listener only when the camera
 * is on and the code is not on the filter list. The listener records each scanned code's data. The
 * filter is set and applied before any frame. Three frames follow: one with the camera off, one
 * with a filtered and an unfiltered code, and one with the filtered code alone.
 */
package com.belritra.datacapture.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal;
import com.belritra.datacapture.barcode.spark.capture.SparkScanSession;
import com.belritra.datacapture.core.capture.DataCaptureContext;
import com.belritra.datacapture.core.data.FrameData;
import com.belritra.datacapture.core.source.Camera;
import com.belritra.datacapture.core.source.FrameSourceState;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SparkScanEngineTest {

    @Test
    public void aBarcodeShownToTheCameraReachesTheScanListenerUnlessFilteredOut() {
        List<String> scanned = new ArrayList<>();
        SparkScanProxyListener listener = new SparkScanProxyListener() {
            @Override
            public void onBarcodeScanned(SparkScanInternal sparkScan, SparkScanSession session, FrameData frameData) {
                scanned.add(session.getNewlyRecognizedBarcode().getData());
            }

            @Override
            public void onSessionUpdated(SparkScanInternal sparkScan, SparkScanSession session, FrameData frameData) { }

            @Override
            public void onObservationStarted(SparkScanInternal sparkScan) { }

            @Override
            public void onObservationStopped(SparkScanInternal sparkScan) { }
        };
        Camera camera = Camera.getDefaultCamera();
        DataCaptureContext context = new DataCaptureContext();
        context.setFrameSource(camera);
        SparkScanInternal sparkScan = new SparkScanInternal(context);
        sparkScan.addListener(listener);
        Barcode filtered = new Barcode("4006381333931", Symbology.EAN13_UPCA);
        FilteredOutBarcodeHandler filter = new FilteredOutBarcodeHandler(sparkScan);
        // The filter holds the screws code before any frame, so even its first appearance is
        // skipped.
        filter.setFilteredBarcodes(Collections.singletonList(filtered));
        filter.applyFilteredOutBarcodes();

        camera.switchToDesiredState(FrameSourceState.OFF);
        // While the camera is off, deliverFrame returns false and the listener sees nothing.
        assertFalse(camera.deliverFrame(Collections.singletonList(new Barcode("A-1", Symbology.CODE128))));
        camera.switchToDesiredState(FrameSourceState.ON);
        // This Barcode is a different object from filtered but has the same data and symbology,
        // and it is still filtered out, while SN-42 is scanned.
        camera.deliverFrame(Arrays.asList(new Barcode("4006381333931", Symbology.EAN13_UPCA), new Barcode("SN-42", Symbology.CODE128)));
        // The filtered instance on its own produces no scan.
        camera.deliverFrame(Collections.singletonList(filtered));

        // Only SN-42 comes out of the three frames.
        assertEquals(Collections.singletonList("SN-42"), scanned);
    }
}
