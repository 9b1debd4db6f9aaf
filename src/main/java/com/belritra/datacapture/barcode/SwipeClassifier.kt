/*
 * Classifies a touch moving from a start point to an end point as either a click or a drag in one
 * of four directions. The distance is compared squared against the squared touch slop, which
 * avoids a square root, and longer moves are labeled by their dominant axis.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.ViewConfiguration
import kotlin.math.abs

class SwipeClassifier(touchSlop: Int) {
    /**
     * Uses the system touch slop, scaled for the context's display density.
     */
    constructor(context: Context) : this(ViewConfiguration.get(context).scaledTouchSlop)

    /**
     * Precomputed once; a slop of 8 px gives 64.
     */
    private val touchSlopSquared = touchSlop * touchSlop

    fun classifySwipe(start: MutableOffset, end: MutableOffset): GestureType {
        // Movements shorter than the touch slop count as a click.
        val distance = distanceSquared(start, end)
        // A move exactly at the slop is not a click: with slop 8, an 8 px move gives 64, which is
        // not less than 64.
        return if (distance < touchSlopSquared) {
            GestureType.CLICK
        } else {
            val deltaX = end.horizontalOffset - start.horizontalOffset
            val deltaY = end.verticalOffset - start.verticalOffset
            val absDeltaX = abs(deltaX)
            val absDeltaY = abs(deltaY)

            // Zero deltas count as positive and ties go to the horizontal axis: a move of (10,
            // -10) is DRAG_RIGHT, while (-5, 12) is DRAG_DOWN because 12 exceeds 5.
            if (deltaX >= 0) {
                if (deltaY >= 0) {
                    if (absDeltaX >= absDeltaY) {
                        GestureType.DRAG_RIGHT
                    } else {
                        GestureType.DRAG_DOWN
                    }
                } else {
                    if (absDeltaX >= absDeltaY) {
                        GestureType.DRAG_RIGHT
                    } else {
                        GestureType.DRAG_UP
                    }
                }
            } else {
                if (deltaY >= 0) {
                    if (absDeltaX >= absDeltaY) {
                        GestureType.DRAG_LEFT
                    } else {
                        GestureType.DRAG_DOWN
                    }
                } else {
                    if (absDeltaX >= absDeltaY) {
                        GestureType.DRAG_LEFT
                    } else {
                        GestureType.DRAG_UP
                    }
                }
            }
        }
    }
}

/**
 * Squared Euclidean length of the move; from (0, 0) to (3, 4) this gives 25.
 */
private fun distanceSquared(start: MutableOffset, end: MutableOffset): Float {
    val deltaX = end.horizontalOffset - start.horizontalOffset
    val deltaY = end.verticalOffset - start.verticalOffset
    return deltaX * deltaX + deltaY * deltaY
}
