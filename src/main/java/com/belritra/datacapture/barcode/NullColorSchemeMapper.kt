/*
 * Same as NullColorSchemeFunction, with an explicit nullable return type: whatever native scheme
 * is passed, the result is null.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme

internal object NullColorSchemeMapper : (NativeBarcodeCountBasicOverlayColorScheme) -> BarcodeCountBasicOverlayColorScheme? {
    override fun invoke(colorSchemeMap: NativeBarcodeCountBasicOverlayColorScheme): BarcodeCountBasicOverlayColorScheme? {
        return null
    }
}
