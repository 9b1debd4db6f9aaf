package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * Sizes of the pick dots in pixels.
 */
object DotSizeProvider {
    private val radius by lazy { pxFromDp(12f) }

    @JvmStatic
    fun getDotRadius(): Float = radius
}

/** Half-width of the status icon of a barcode still to pick. */
internal fun normalDotSize(): Float = pxFromDp(12f)

/** Half-width of the status icon of a picked barcode. */
internal fun pickedDotSize(): Float = pxFromDp(16f)
