/*
 * Traces a new Path through the corners in the order top-left, top-right, bottom-right,
 * bottom-left.
 */
package com.belritra.datacapture.barcode

import android.graphics.Path
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/**
 * Closed outline through the four corners.
 */
object QuadrilateralPath {
    @JvmStatic
    fun createPath(quadrilateral: Quadrilateral): Path = Path().apply {
        moveTo(quadrilateral.topLeft.x, quadrilateral.topLeft.y)
        lineTo(quadrilateral.topRight.x, quadrilateral.topRight.y)
        lineTo(quadrilateral.bottomRight.x, quadrilateral.bottomRight.y)
        lineTo(quadrilateral.bottomLeft.x, quadrilateral.bottomLeft.y)
        // close joins bottom-left back to top-left, giving the fourth edge.
        close()
    }
}
