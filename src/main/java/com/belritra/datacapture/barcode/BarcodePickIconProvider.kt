package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickHighlightStyleIconsHolder
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState

/**
 * Icon shown on a barcode for its pick state.
 */
interface BarcodePickIconProvider {
    fun getPickIcon(state: BarcodePickState): BarcodePickIcon

    companion object {
        /** The style's own icon for a state where it has one, else the renderer's. */
        fun create(iconsHolder: BarcodePickHighlightStyleIconsHolder?, iconRenderer: BarcodePickIconProvider): BarcodePickIconProvider =
            object : BarcodePickIconProvider {
                override fun getPickIcon(state: BarcodePickState): BarcodePickIcon =
                    iconsHolder?.getIcon(state)?.takeIf { it != EmptyBarcodePickIcon } ?: iconRenderer.getPickIcon(state)
            }
    }
}
