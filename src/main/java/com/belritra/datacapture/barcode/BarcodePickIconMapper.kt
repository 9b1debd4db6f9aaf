/*
 * Maps each pick state to the icon drawn for it: ignored and unknown barcodes get an empty icon,
 * barcodes still to pick get the plus drawable, and picked ones get the picked drawable.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState

class BarcodePickIconMapper : BarcodePickIconProvider {
    override fun getPickIcon(state: BarcodePickState): BarcodePickIcon {
        return when (state) {
            BarcodePickState.IGNORE -> EmptyBarcodePickIcon
            BarcodePickState.UNKNOWN -> EmptyBarcodePickIcon
            // A new icon object is built on every call for this state and for PICKED.
            BarcodePickState.TO_PICK -> DrawableBarcodePickIcon(R.drawable.sc_ic_barcode_pick_plus)
            BarcodePickState.PICKED -> DrawableBarcodePickIcon(R.drawable.sc_ic_barcode_pick_picked)
        }
    }
}
