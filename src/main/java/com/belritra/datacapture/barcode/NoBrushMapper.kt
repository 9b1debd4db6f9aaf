/*
 * Gives no brush for any tracked barcode, always returning null.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal object NoBrushMapper : (TrackedBarcode) -> Any? {
    override fun invoke(trackedBarcode: TrackedBarcode): Any? {
        return null
    }
}
