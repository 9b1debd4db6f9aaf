/*
 * Supplies a default size of 140dp, converted to pixels on each call.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

internal object DefaultSizeProvider : () -> Int {
    override fun invoke(): Int {
        return 140.pxFromDp()
    }
}
