/*
 * Returns the brush stored under the identifier of the barcode given at construction, not the one
 * passed to invoke.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

internal class BrushLookup(
    private val owner: BarcodeFindSession,
    private val barcode: TrackedBarcode
) : (TrackedBarcode) -> Any? {
    /**
     * Null when no brush is stored for that identifier.
     */
    override fun invoke(trackedBarcode: TrackedBarcode): Brush? {
        return BarcodeFindSession.brushesByIdentifier(owner)[barcode.identifier]
    }
}
