package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState

/**
 * A default implementation of [BarcodePickIconProvider] that returns an [EmptyBarcodePickIcon] for
 * any given state.
 */
internal object DefaultBarcodePickIconProvider : BarcodePickIconProvider {
    /**
     * The state is ignored, so every pick state shows the same empty icon.
     */
    override fun getPickIcon(state: BarcodePickState): BarcodePickIcon {
        return EmptyBarcodePickIcon
    }
}
