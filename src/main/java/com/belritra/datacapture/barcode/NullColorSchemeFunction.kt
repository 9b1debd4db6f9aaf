/*
 * Mapper that discards the native count overlay color scheme and returns null for every input.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme

internal object NullColorSchemeFunction : (NativeBarcodeCountBasicOverlayColorScheme) -> BarcodeCountBasicOverlayColorScheme? {
    override fun invoke(colorSchemeMap: NativeBarcodeCountBasicOverlayColorScheme) = null
}
