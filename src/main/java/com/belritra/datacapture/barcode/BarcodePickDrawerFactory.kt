/*
 * Builds the pick drawer from the companion's factory. It passes a flag for the rectangular style
 * kinds and a view factory that uses the corner radius and animation flag from the highlight
 * settings, which maps each shape through the coordinate mapper.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/**
 * Makes the drawer of highlight views: rectangular styles take the barcode's size, dot styles their own.
 */
internal object BarcodePickDrawerFactory {
    /**
     * The flag is true only for Rectangular and RectangularWithIcons; every other style passes
     * false.
     */
    fun create(
        highlightDrawer: BarcodePickDrawer.Companion,
        overlay: BarcodePickBasicOverlay,
        onTapListener: (TrackedObject) -> Unit,
        style: BarcodePickViewHighlightStyle,
        coordinateMapper: (Quadrilateral) -> Quadrilateral,
        highlightSettingsProvider: HighlightSettings,
        cache: BarcodePickElementsCache<PickElement.Element>,
    ): BarcodePickDrawer = highlightDrawer.createPickDrawer(
        overlay,
        style is BarcodePickViewHighlightStyle.Rectangular || style is BarcodePickViewHighlightStyle.RectangularWithIcons,
        onTapListener,
        PickViewFactory.create(highlightSettingsProvider.cornerRadius, highlightSettingsProvider.animated) {
            // The view factory hands over an untyped value; anything that is not a Quadrilateral
            // makes this cast throw ClassCastException.
            coordinateMapper(it as Quadrilateral)
        },
        cache
    )
}
