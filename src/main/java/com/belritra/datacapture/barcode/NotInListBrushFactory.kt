/*
 * Turns a find session into a function from a tracked barcode to its not-in-list brush, reading
 * the session's brushProvider anew on each call and passing a null result through unchanged.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

internal class NotInListBrushFactory(
    private val provider: BarcodeFindSession
) : (TrackedBarcode) -> Brush? {

    override fun invoke(trackedBarcode: TrackedBarcode): Brush? {
        return provider.brushProvider.brushForTrackedBarcodeNotInList(trackedBarcode)
    }
}
