/*
 * Each call returns a non-null icon: a new DrawableBarcodePickIcon for PICKED, equal to any other
 * made from the same resource, and EmptyBarcodePickIcon for every other state.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState

/**
 * First icon preset: only picked barcodes show an icon.
 */
internal class PresetOneIconRenderer : BarcodePickIconProvider {
    override fun getPickIcon(state: BarcodePickState): BarcodePickIcon = when (state) {
        BarcodePickState.PICKED -> DrawableBarcodePickIcon(R.drawable.sc_ic_barcode_pick_picked)
        else -> EmptyBarcodePickIcon
    }
}
