/*
 * Lets a view be dragged inside its parent and reports where it ends up to a Feedback2 callback.
 * Touch down records the offset from the finger to the view. Each move places the view at the
 * finger plus that offset, clamped to the parent. Release treats a touch under 200 ms as a click
 * and otherwise passes the last position to the callback, so setCallback must run before a drag
 * ends.
 */
package com.belritra.datacapture.barcode

import android.view.MotionEvent
import android.view.View

class DraggableTouchListener : View.OnTouchListener {

    private var offsetX = 0f
    private var offsetY = 0f
    private var callback: Feedback2? = null
    private var downTime = 0L
    /**
     * callback is still null when this runs, so the position is taken from the view on each touch
     * down.
     */
    private var lastX: Float = callback?.getX() ?: 0f
    private var lastY: Float = callback?.getY() ?: 0f

    fun setCallback(callback: Feedback2?) {
        this.callback = callback
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null || event == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                // Keeps the grab point fixed under the finger. For example, a view at x 100 with
                // the finger at raw x 150 gives an offset of -50.
                offsetX = v.x - event.rawX
                offsetY = v.y - event.rawY
                lastX = v.x
                lastY = v.y
                event.rawX
                event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // Past the left or top edge the view snaps to 0. Past the right or bottom edge it
                // keeps its previous position, so it stops rather than snapping to the edge.
                lastX = if (event.rawX + offsetX < 0) {
                    0f
                } else {
                    if (event.rawX + offsetX + v.width > (v.parent as View).width) {
                        lastX
                    } else {
                        event.rawX + offsetX
                    }
                }
                lastY = if (event.rawY + offsetY < 0) {
                    0f
                } else {
                    if (event.rawY + offsetY + v.height > (v.parent as View).height) {
                        lastY
                    } else {
                        event.rawY + offsetY
                    }
                }
                v.x = lastX
                v.y = lastY
            }

            MotionEvent.ACTION_UP -> {
                // A short press counts as a click rather than a drag
                if (System.currentTimeMillis() - downTime < 200) {
                    v.performClick()
                } else {
                    // Only a drag reports a position, and a click leaves the callback untouched.
                    callback?.setX(lastX)
                    callback?.setY(lastY)
                }
            }
            else -> {}
        }
        // Returning true for every event, including down, keeps the rest of the gesture coming to
        // this listener.
        return true
    }
}
