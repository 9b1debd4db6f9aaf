package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * Measures of one find result card.
 */
object FindCardView {
    /** Height of a card in the collapsed strip, in pixels. */
    fun collapsedHeight(): Float = pxFromDp(72f)
}
