package com.belritra.datacapture.barcode

/**
 * Receives the position a dragged view was released at.
 */
interface Feedback2 {
    fun getX(): Float
    fun setX(x: Float)
    fun getY(): Float
    fun setY(y: Float)
}
