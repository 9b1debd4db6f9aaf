/*
 * Turns a tracked object and its pick state into icon draw data. It returns data only when the
 * cache makes a new element for that state change, with the track's location mapped into view
 * coordinates.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/**
 * Draw data only for tracks whose state changed: the cache tells whether a new element is needed.
 */
internal class CachedPickHighlightProvider(
    private val cache: BarcodePickElementsCache<*>,
    private val quadrilateralMapper: (Quadrilateral) -> Quadrilateral,
    private val enableAnimations: Boolean
) : PickHighlightProvider {
    override fun resolve(
        track: TrackedObject,
        pickState: BarcodePickState,
        state: BarcodePickState?
    ): BarcodePickStatusIconDrawData? {
        // A track without barcode data yields nothing to draw.
        val barcode = track.data ?: return null
        // The element itself is unused; a null result means the state is unchanged, so nothing is
        // redrawn.
        cache.createElement(barcode, pickState, state) ?: return null
        return BarcodePickStatusIconDrawData(quadrilateralMapper(track.location), pickState)
    }
}
