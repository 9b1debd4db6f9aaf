/*
 * Turns a tracked barcode into a square status-icon area centered on its location. The location
 * goes through the injected mapper, the center of its bounding box is taken, and a square is built
 * around it whose half-width depends on whether the pick state is picked. Both sizes are computed
 * once, on first use, and shared by all instances.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.boundingBox
import com.belritra.datacapture.core.internal.sdk.common.geometry.center

internal class QuadrilateralPickTracker(
    private val quadrilateralMapper: (Quadrilateral) -> Quadrilateral
) : PickHighlightProvider {
    override fun resolve(
        track: TrackedObject,
        pickState: BarcodePickState,
        state: BarcodePickState?
    ): BarcodePickStatusIconDrawData {
        val size = when (pickState.isPicked()) {
            true -> PickSizes.pickedSize
            false -> PickSizes.normalSize
        }

        val center = quadrilateralMapper(track.location).boundingBox().center

        // Size is a half-extent: with center (100, 50) and size 10 the corners are (90, 40), (110,
        // 40), (110, 60), (90, 60), starting at top left.
        val topLeft = Point(center.x - size, center.y - size)
        val topRight = Point(center.x + size, center.y - size)
        val bottomRight = Point(center.x + size, center.y + size)
        val bottomLeft = Point(center.x - size, center.y + size)
        val quad = Quadrilateral(topLeft, topRight, bottomRight, bottomLeft)

        return BarcodePickStatusIconDrawData(quad, pickState)
    }

    companion object {
        /**
         * Dot sizes are truncated to Int once and cached by these Lazy instances.
         */
        private val normalSize: Lazy<Int> = lazy { normalDotSize().toInt() }
        private val pickedSize: Lazy<Int> = lazy { pickedDotSize().toInt() }
    }

    /**
     * Delegates to the companion's Lazy values so the sizes read as plain properties.
     */
    private object PickSizes {
        val normalSize: Int by QuadrilateralPickTracker.normalSize
        val pickedSize: Int by QuadrilateralPickTracker.pickedSize
    }
}
