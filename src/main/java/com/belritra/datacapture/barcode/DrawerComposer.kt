package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer

/**
 * Joins the highlight drawer with the status-icon drawer of the provider factory.
 */
internal object DrawerComposer {
    fun create(
        theDrawer: BarcodePickDrawer.Companion,
        highlightDrawer: BarcodePickDrawer,
        highlightProviderFactory: HighlightProviderFactory,
    ): BarcodePickDrawer = CompositePickDrawer(listOf(highlightDrawer, highlightProviderFactory.createDrawer()))
}
