/*
 * Maps every tracked barcode to the owning session's brush-from-filter settings, whatever barcode
 * is passed in.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal class BrushFromFilterMapper(
    private val owner: BarcodeFindSession
) : (TrackedBarcode) -> Any? {
    override fun invoke(trackedBarcode: TrackedBarcode): Any? {
        return BarcodeFindSession.settings(owner).brushFromFilterSettings()
    }
}
