/*
 * Sends each BarcodePickDrawer call on to a list of drawers, so several highlight drawers act as
 * one. Drawers are called in list order, and with an empty list every call does nothing.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle

internal class CompositePickDrawer(
    private val drawers: List<BarcodePickDrawer>,
) : BarcodePickDrawer {

    override fun draw(track: TrackedObject, pickState: BarcodePickState) {
        drawers.forEach { it.draw(track, pickState) }
    }

    override fun clear(track: TrackedObject, pickState: BarcodePickState) {
        drawers.forEach { it.clear(track, pickState) }
    }

    override fun start() {
        drawers.forEach(BarcodePickDrawer::start)
    }

    override fun stop() {
        drawers.forEach(BarcodePickDrawer::stop)
    }

    override fun setAlpha(alpha: Int) {
        drawers.forEach {
            it.setAlpha(alpha)
        }
    }

    override fun reset() {
        drawers.forEach(BarcodePickDrawer::reset)
    }

    override fun setHighlightStyle(highlightStyle: BarcodePickViewHighlightStyle) {
        drawers.forEach {
            it.setHighlightStyle(highlightStyle)
        }
    }

    /**
     * Returns true once one drawer reports highlights; any stops at the first match, so later
     * drawers are not asked, and an empty list gives false.
     */
    override fun hasHighlights(): Boolean = drawers.any { it.hasHighlights() }

}
