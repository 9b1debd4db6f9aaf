package com.belritra.datacapture.barcode

import android.content.Context
import android.util.Size

/**
 * Keeps the floating button's position, as last dropped, inside its container.
 */
internal class FloatingButtonPositioner(
    private val context: Context,
    private var x: Float,
    private var y: Float,
    private val size: Int
) : Feedback2 {
    private var containerSize = Size(0, 0)

    override fun getX(): Float = x

    override fun setX(x: Float) {
        this.x = x
    }

    override fun getY(): Float = y

    override fun setY(y: Float) {
        this.y = y
    }

    fun updateContainerSize(size: Size) {
        containerSize = size
    }

    /** x kept inside the container, or as is before the container has a size. */
    fun getPositionX(): Float =
        if (containerSize.width == 0) x else x.coerceIn(0f, maxOf(0, containerSize.width - size).toFloat())

    fun getPositionY(): Float =
        if (containerSize.height == 0) y else y.coerceIn(0f, maxOf(0, containerSize.height - size).toFloat())
}
