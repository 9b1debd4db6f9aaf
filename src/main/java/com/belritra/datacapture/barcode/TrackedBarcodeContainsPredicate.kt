/*
 * Predicate that reports whether the captured barcode's identifier is currently a key in the
 * session's trackedBarcodesById, so its answer follows the session's state at each call.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal class TrackedBarcodeContainsPredicate(
    private val finder: BarcodeFindSession,
    private val barcode: TrackedBarcode
) : (TrackedBarcode) -> Boolean {
    override fun invoke(item: TrackedBarcode) = finder.trackedBarcodesById.containsKey(barcode.identifier)
}
