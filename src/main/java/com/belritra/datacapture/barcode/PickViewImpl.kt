/*
 * Turns a tracked object into a PickView: its location goes through quadrilateralMapper, and the
 * bounding box of the result gives the PickView's origin and size.
 */
package com.belritra.datacapture.barcode

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.Size2

/**
 * Places a highlight view on the bounds of the tracked object's mapped location, rounding its corners
 * and fading it in when animated.
 */
internal class PickViewImpl(
    private val cornerRadius: Float,
    private val animated: Boolean,
    private val quadrilateralMapper: (Any?) -> Any?
) : PickViewFactory {
    override fun createPickView(view: View, trackedObject: TrackedObject, state: BarcodePickState): PickView {
        // The mapper's result must be a Quadrilateral or the cast throws; only a GradientDrawable
        // background gets the corner radius below, others stay as they are.
        val rect = QuadrilateralBounds.toRect(quadrilateralMapper(trackedObject.location) as Quadrilateral)
        (view.background as? GradientDrawable)?.cornerRadius = cornerRadius
        // Starting from alpha 0 makes the view fade in to fully opaque over the default animation
        // duration.
        if (animated) {
            view.alpha = 0f
            view.animate().alpha(1f).start()
        }
        return PickView(view, state, PickView.Location(Point(rect.left, rect.top), Size2(rect.width(), rect.height())))
    }
}
