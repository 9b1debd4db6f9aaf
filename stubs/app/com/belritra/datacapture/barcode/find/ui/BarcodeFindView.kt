// Stand-in for the scanning SDK's barcode-find view defaults and UI listener.
package com.belritra.datacapture.barcode.find.ui

import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem
import com.belritra.datacapture.core.common.geometry.Anchor

object BarcodeFindViewDefaults {
    @JvmStatic
    fun getDefaultTorchControlPosition(): Anchor = Anchor.TOP_LEFT
}

interface BarcodeFindViewUiListener {
    fun onFinishButtonTapped(foundItems: Set<BarcodeFindItem>)
}
