/*
 * Function object that reads the session's brushProvider anew on each call and returns its brush
 * for the tracked barcode, or null.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

internal class BrushForBarcodeFunction(private val parentSession: BarcodeFindSession) : (TrackedBarcode) -> Brush? {
    override fun invoke(trackedBarcode: TrackedBarcode): Brush? {
        return parentSession.brushProvider.brushForTrackedBarcode(trackedBarcode)
    }
}
