// Stand-in for the scanning SDK's holder of the barcode-pick shutter button.
package com.belritra.datacapture.barcode.internal.module.pick.ui.shutterbutton

import com.belritra.datacapture.barcode.ShutterButton2
import com.belritra.datacapture.barcode.ShutterButtonFactory

class BarcodePickShutterButtonWrapper private constructor(private val factory: ShutterButtonFactory) {
    fun createButton(onClick: () -> Unit): ShutterButton2 = factory.createButton(onClick)

    companion object {
        fun create(factory: ShutterButtonFactory) = BarcodePickShutterButtonWrapper(factory)
    }
}
