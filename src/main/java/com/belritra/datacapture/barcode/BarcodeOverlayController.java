/*
 * Defines control of a barcode overlay: resetting it, setting a mode function of tracked barcode,
 * scan status and list membership, setting state, color scheme and style, and adding tracked
 * barcodes.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme;
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode;

public interface BarcodeOverlayController {
    void reset();

    void setMode(kotlin.jvm.functions.Function3<TrackedBarcode, ScanStatus, ListMembership, kotlin.Unit> mode);

    void setState(ScanStatus state);

    void setColorScheme(NativeBarcodeCountBasicOverlayColorScheme colorScheme);

    void setStyle(ListMembership style);

    void addBarcode(TrackedBarcode trackedBarcode);
}
