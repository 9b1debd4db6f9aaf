package com.belritra.datacapture.barcode

import android.content.Context
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.ui.DataCaptureView

/**
 * The camera preview of a pick view, and the mapping of frame coordinates onto it: a frame of
 * frameWidth x frameHeight is scaled to the view's size; before either size is known points stay as
 * they are.
 */
class DataCaptureViewWrapper(val view: DataCaptureView) {
    var frameWidth = 0
    var frameHeight = 0

    fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral {
        if (frameWidth == 0 || frameHeight == 0 || view.width == 0 || view.height == 0) return quadrilateral
        val sx = view.width.toFloat() / frameWidth
        val sy = view.height.toFloat() / frameHeight
        fun map(p: Point) = Point(p.x * sx, p.y * sy)
        return with(quadrilateral) { Quadrilateral(map(topLeft), map(topRight), map(bottomRight), map(bottomLeft)) }
    }
}

internal fun createDataCaptureViewWrapper(context: Context, settings: BarcodePickViewSettings): DataCaptureViewWrapper =
    DataCaptureViewWrapper(BarcodePickViewFactory.Factory.create(context).createView(settings))
