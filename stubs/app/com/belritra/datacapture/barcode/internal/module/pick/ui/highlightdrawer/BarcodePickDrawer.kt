// Stand-in for the scanning SDK's barcode-pick highlight drawer contract. Every call has an empty default,
// as a drawer answers only the calls it needs, except draw and clear: a drawer that keeps a view per track
// gets a draw as onTrackPicked or onTrackPending (by the state) and a clear as removeTrackView.
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer

import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle

interface BarcodePickDrawer {
    fun start() {}
    fun stop() {}
    fun finish() {}
    fun reset() {}
    fun draw(track: TrackedObject, pickState: BarcodePickState) {
        if (pickState.isPicked()) onTrackPicked(track, pickState) else onTrackPending(track, pickState)
    }
    fun clear(track: TrackedObject, pickState: BarcodePickState) {
        removeTrackView(track.id)
    }
    fun setAlpha(alpha: Int) {}
    fun setHighlightStyle(highlightStyle: BarcodePickViewHighlightStyle) {}
    fun hasHighlights(): Boolean = false
    fun getNeedsColorsSynchronization(): Boolean = false
    fun onTrackPicked(track: TrackedObject, pickState: BarcodePickState) {}
    fun onTrackPending(track: TrackedObject, pickState: BarcodePickState) {}
    fun removeTrackView(trackId: Int) {}

    companion object
}
