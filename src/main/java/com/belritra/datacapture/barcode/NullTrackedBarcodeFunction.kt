/*
 * Stateless function object that ignores its tracked barcode and always returns null.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal object NullTrackedBarcodeFunction : (TrackedBarcode) -> Any? {
    override fun invoke(barcode: TrackedBarcode): Any? = null
}
