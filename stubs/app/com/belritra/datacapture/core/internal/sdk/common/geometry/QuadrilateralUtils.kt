// Stand-in for the scanning SDK's geometry helpers: quadrilateral <-> rectangle, centres, sizes.
package com.belritra.datacapture.core.internal.sdk.common.geometry

import android.graphics.RectF
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

data class Size2(val width: Float, val height: Float)

@JvmField
val SIZE_2_ZERO = Size2(0f, 0f)

fun Quadrilateral(rect: RectF): Quadrilateral = Quadrilateral(
    Point(rect.left, rect.top), Point(rect.right, rect.top),
    Point(rect.right, rect.bottom), Point(rect.left, rect.bottom)
)

/** Axis-aligned box around the four corners. */
fun Quadrilateral.boundingBox(): RectF {
    val xs = listOf(topLeft.x, topRight.x, bottomRight.x, bottomLeft.x)
    val ys = listOf(topLeft.y, topRight.y, bottomRight.y, bottomLeft.y)
    return RectF(xs.min(), ys.min(), xs.max(), ys.max())
}

val RectF.center: Point
    get() = Point((left + right) / 2, (top + bottom) / 2)

/** Mean of the four corners. */
fun getCenter(quadrilateral: Quadrilateral): Point = with(quadrilateral) {
    Point((topLeft.x + topRight.x + bottomRight.x + bottomLeft.x) / 4, (topLeft.y + topRight.y + bottomRight.y + bottomLeft.y) / 4)
}
