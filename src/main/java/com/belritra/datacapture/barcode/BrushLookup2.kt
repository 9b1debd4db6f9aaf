package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

/** Returns the brush stored in [outer] for the identifier of [barcode]. */
internal class BrushLookup2(
    private val outer: TrackedBarcodeStore,
    private val barcode: TrackedBarcode,
) : Function1<TrackedBarcode, Brush?> {

    override fun invoke(p1: TrackedBarcode): Brush? {
        // The argument is ignored, and the lookup uses the identifier of the barcode captured at
        // construction. It returns null when no brush is stored.
        return outer.brushes[barcode.identifier]
    }
}
