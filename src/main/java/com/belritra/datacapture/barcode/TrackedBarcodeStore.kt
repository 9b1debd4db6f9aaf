package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

/**
 * Barcodes tracked in the current frame, the identifiers among them that match a searched item, and
 * the brush chosen for each identifier.
 */
internal class TrackedBarcodeStore {
    val brushes: MutableMap<Int, Brush> = HashMap()
    private val trackedBarcodes: MutableMap<Int, TrackedBarcode> = HashMap()
    private val findBarcodes: MutableSet<Int> = HashSet()

    fun getTrackedBarcodes(): MutableMap<Int, TrackedBarcode> = trackedBarcodes

    fun getFindBarcodes(): MutableSet<Int> = findBarcodes
}
