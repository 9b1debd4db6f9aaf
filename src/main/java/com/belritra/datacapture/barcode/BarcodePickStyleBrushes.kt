package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickBrush
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle

/**
 * Brush of a highlight style for each pick state; states without one get the empty brush.
 */
class BarcodePickStyleBrushes(private val brushes: Map<BarcodePickState, BarcodePickBrush>) {
    fun brushFor(state: BarcodePickState): BarcodePickBrush = brushes[state] ?: EmptyBarcodePickBrush.EMPTY

    companion object {
        /** The styles here carry no brushes of their own. */
        fun create(style: BarcodePickViewHighlightStyle): BarcodePickStyleBrushes = BarcodePickStyleBrushes(emptyMap())
    }
}
