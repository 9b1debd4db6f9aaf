/*
 * Function object that ignores its argument and applies the captured color scheme to the captured
 * session, returning applyColorScheme's result.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme

internal class ColorSchemeInvoker(
    private val overlay: BarcodeFindSession,
    private val colorScheme: NativeBarcodeCountBasicOverlayColorScheme
) : (NativeBarcodeCountBasicOverlayColorScheme) -> Any? {

    override fun invoke(it: NativeBarcodeCountBasicOverlayColorScheme) =
        BarcodeFindSession.applyColorScheme(overlay, colorScheme)
}
