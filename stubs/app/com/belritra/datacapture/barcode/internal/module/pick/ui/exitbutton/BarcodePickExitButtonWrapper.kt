// Stand-in for the scanning SDK's holder of the barcode-pick exit button.
package com.belritra.datacapture.barcode.internal.module.pick.ui.exitbutton

import android.content.Context
import com.belritra.datacapture.barcode.ExitButton
import com.belritra.datacapture.barcode.OverlayFactory
import com.belritra.datacapture.barcode.ViewSettings

class BarcodePickExitButtonWrapper private constructor(private val factory: OverlayFactory) {
    internal fun createButton(context: Context): ExitButton = factory.createOverlay(ViewSettings())

    companion object {
        internal fun create(factory: OverlayFactory) = BarcodePickExitButtonWrapper(factory)
    }
}
