package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle

fun BarcodePickDrawer.Companion.createPickDrawer(
    container: BarcodePickBasicOverlay,
    sizeFromTrack: Boolean,
    onTrackTap: (TrackedObject) -> Unit,
    drawDataFactory: PickViewFactory,
    cache: BarcodePickElementsCache<PickElement.Element>
): BarcodePickDrawer
{
    return BarcodePickViewDrawer(container, sizeFromTrack, onTrackTap, drawDataFactory, cache)
}

/**
 * Keeps at most one PickView per track id; its view stays in container while the entry exists.
 */
@SuppressLint("ViewConstructor")
internal class BarcodePickViewDrawer(
    private val container: BarcodePickBasicOverlay,
    private val sizeFromTrack: Boolean,
    private val onTrackTap: (TrackedObject) -> Unit,
    private val drawDataFactory: PickViewFactory,
    private val cache: BarcodePickElementsCache<PickElement.Element>,
    private val drawingData: MutableMap<Int, PickView> = HashMap()
) : BarcodePickDrawer
{
    override fun start() {}

    override fun setHighlightStyle(highlightStyle: BarcodePickViewHighlightStyle) {}

    override fun getNeedsColorsSynchronization(): Boolean {
        return false
    }

    // Listeners are cleared before removal so a detached view can no longer report taps.
    override fun stop() {
        drawingData.values.forEach { drawMetadata ->
            drawMetadata.view.setOnClickListener(null)
            (drawMetadata.view.parent as? ViewGroup)?.apply { removeView(drawMetadata.view) }
        }
        drawingData.clear()
    }

    override fun finish() {}

    override fun onTrackPicked(track: TrackedObject, pickState: BarcodePickState) {
        updateTrackView(track, pickState)
    }

    override fun onTrackPending(track: TrackedObject, pickState: BarcodePickState) {
        updateTrackView(track, pickState)
    }

    override fun removeTrackView(trackId: Int) {
        // Unknown track ids are ignored.
        drawingData.remove(trackId)?.let { metadata ->
            metadata.view.apply {
                setOnClickListener(null)
                (parent as? ViewGroup)?.apply {
                    removeView(metadata.view)
                }
            }
        }
    }

    private fun updateTrackView(track: TrackedObject, pickState: BarcodePickState) {
        // 1st: create an item to be drawn using the cache
        val trackedBarcode = track.data ?: return
        val metadata = drawingData[track.id]
        // Passing the stored state lets the cache return null when nothing changed for this track.
        val element = cache.createElement(trackedBarcode, pickState, metadata?.state)

        // 2nd: prepare the view to be added later down
        val view = when {
            // no view was added before
            metadata == null -> element?.view
            // nothing new from the cache, keep the current view
            element == null -> metadata.view
            // previous view is different than the current one - replace
            metadata.view != element.view -> {
                // The old entry is dropped first, so its listener cannot fire for the replaced
                // view.
                drawingData.remove(track.id)?.view?.apply {
                    setOnClickListener(null)
                    (parent as? ViewGroup)?.removeView(this)
                }
                element.view
            }
            // previous view is the same as the current one, re-draw it
            else -> element.view
        }

        // Null here means no stored view and none from the cache, so the track stays undrawn.
        view?.run { addViewForTrack(this, track, pickState) }
    }

    private fun addViewForTrack(view: View, track: TrackedObject, pickState: BarcodePickState) {
        // 1st: create the draw data for the view
        val viewState = drawDataFactory.createPickView(view, track, pickState)

        // 2nd: add click listener & store the draw data in the internal cache
        viewState.view.setOnClickListener { notifyTrackTapped(track, it) }
        // Overwrites any earlier entry for this track id.
        drawingData[track.id] = viewState

        viewState.view.run {
            // 3rd: remove the view from its previous parent, unless that parent is already the container
            if ((parent as? ViewGroup) != container) {
                (parent as? ViewGroup)?.removeView(this)
            }

            // 4th: make the layout, specifying size and positioning of the view
            x = viewState.location.origin.x.toFloat()
            y = viewState.location.origin.y.toFloat()
            // Track size is truncated toward zero, e.g. 120.9 by 40.2 becomes 120 by 40.
            val (viewWidth, viewHeight) = when (sizeFromTrack) {
                true -> viewState.location.size.let { (it.width.toInt() to it.height.toInt()) }
                false -> ViewGroup.LayoutParams.WRAP_CONTENT to ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Existing params are reused to keep their type; plain ones are made only when none
            // exist.
            val params = layoutParams?.apply {
                width = viewWidth
                height = viewHeight
            } ?: ViewGroup.LayoutParams(viewWidth, viewHeight)
            layoutParams = params

            // 5th: add a view to the container
            if (parent == null) {
                // A view already in container keeps its parent and is never added twice.
                container.addView(this)
            }
        }
    }

    private fun notifyTrackTapped(track: TrackedObject, view: View) {
        onTrackTap(track)
    }
}
