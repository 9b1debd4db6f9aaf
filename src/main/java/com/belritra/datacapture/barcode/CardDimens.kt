package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * Spacing of the find result cards, in pixels.
 */
object CardDimens {
    val small: Int by lazy { pxFromDp(8) }
}
