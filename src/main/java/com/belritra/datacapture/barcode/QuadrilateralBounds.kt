package com.belritra.datacapture.barcode

import android.graphics.RectF
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.boundingBox

/**
 * Axis-aligned bounds of a quadrilateral.
 */
object QuadrilateralBounds {
    @JvmStatic
    fun toRect(quadrilateral: Quadrilateral): RectF = quadrilateral.boundingBox()

    /** The bounds grown by padding on every side. */
    @JvmStatic
    fun padded(quadrilateral: Quadrilateral, padding: Float): Quadrilateral =
        Quadrilateral(toRect(quadrilateral).apply { inset(-padding, -padding) })
}
