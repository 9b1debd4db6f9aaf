/*
 * Maps a tracked object's location, pads the mapped quadrilateral's bounds by a fixed amount, and
 * pairs the result with the given pick state as icon draw data.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.common.geometry.Quadrilateral

class QuadrilateralPickProvider(
    private val quadrilateralMapper: (Quadrilateral) -> Quadrilateral,
    private val padding: Float
) : PickHighlightProvider {

    override fun resolve(
        track: TrackedObject,
        pickState: BarcodePickState,
        state: BarcodePickState?
    ): BarcodePickStatusIconDrawData? {
        // The mapper runs before padding, so the padding is applied in the mapped coordinate space
        // and not in the tracked one.
        val quadrilateral =
            quadrilateralMapper.invoke(track.location)

        return quadrilateral.run {
            BarcodePickStatusIconDrawData(
                (QuadrilateralBounds.padded(
                    this,
                    padding
                )),
                pickState
            )
        }
    }
}
