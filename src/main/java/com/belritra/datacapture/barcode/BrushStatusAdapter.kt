/*
 * Lets a caller that knows only scan status, list membership and color scheme get a brush for one
 * fixed tracked barcode, by filling in that barcode as the first argument of a four-argument brush
 * factory.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

internal class BrushStatusAdapter(
    private val brushFactory: (TrackedBarcode, ScanStatus, ListMembership, NativeBarcodeCountBasicOverlayColorScheme) -> Brush?,
    private val trackedBarcode: TrackedBarcode,
) : (ScanStatus, ListMembership, NativeBarcodeCountBasicOverlayColorScheme) -> Brush? {

    override fun invoke(
            scanStatus: ScanStatus,
            listStatus: ListMembership,
            colorScheme: NativeBarcodeCountBasicOverlayColorScheme
    ): Brush? {
        // A null from the factory is returned unchanged, so the caller also gets no brush.
        return brushFactory.invoke(trackedBarcode, scanStatus, listStatus, colorScheme)
    }
}
