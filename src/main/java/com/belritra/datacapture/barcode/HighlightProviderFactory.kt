/*
 * Each drawer from createDrawer keeps one element per track id and shows its view on the overlay.
 * draw resolves draw data and an element, takes margins from the session factory, and swaps out
 * the track's previous view; clear removes it, and hasHighlights reports whether any remain. A
 * null track data, draw data or element ends draw with nothing changed.
 */
package com.belritra.datacapture.barcode

import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElement
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElementProvider
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle

/**
 * Makes the drawer of status icons: each drawn track gets its element's view on the overlay, where the
 * session factory places the highlight's draw data; cleared tracks lose it.
 */
internal class HighlightProviderFactory private constructor(
    private val overlay: BarcodePickBasicOverlay,
    private val sessionFactory: SessionFactory,
    private val elementProvider: BarcodePickStyleElementProvider<BarcodePickStyleElement>,
    private val highlightFactory: PickHighlightProvider,
) {
    fun createDrawer(): BarcodePickDrawer = object : BarcodePickDrawer {
        // Keyed by track id; only draw adds and only clear removes, so a track's view stays until
        // it is cleared or redrawn.
        private val shown = HashMap<Int, BarcodePickStyleElement>()

        override fun draw(track: TrackedObject, pickState: BarcodePickState) {
            val barcode = track.data ?: return
            val drawData = highlightFactory.resolve(track, pickState, null) ?: return
            val element = elementProvider.createElement(barcode, pickState, null) ?: return
            val position = sessionFactory.create(SessionConfig(), drawData)
            // put returns the element this track had before, whose view is taken off the overlay
            // so a redraw leaves one view per track.
            shown.put(track.id, element)?.let { overlay.removeView(it.view) }
            (element.view.parent as? ViewGroup)?.removeView(element.view)
            // The view is detached from any other parent just above, since addView rejects a child
            // that already has a parent.
            overlay.addView(element.view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = position.topMargin
                leftMargin = position.leftMargin
            })
        }

        override fun clear(track: TrackedObject, pickState: BarcodePickState) {
            shown.remove(track.id)?.let { overlay.removeView(it.view) }
        }

        override fun hasHighlights(): Boolean = shown.isNotEmpty()
    }

    companion object {
        /**
         * drawer and style are accepted but not passed on.
         */
        fun create(
            drawer: BarcodePickDrawer.Companion,
            overlay: BarcodePickBasicOverlay,
            sessionFactory: SessionFactory,
            elementProvider: BarcodePickStyleElementProvider<BarcodePickStyleElement>,
            style: BarcodePickViewHighlightStyle,
            highlightFactory: PickHighlightProvider,
        ) = HighlightProviderFactory(overlay, sessionFactory, elementProvider, highlightFactory)
    }
}
