/*
 * Action run with a view group, which it ignores: it disables the count button when present, then
 * opens the error list dialog.
 */
package com.belritra.datacapture.barcode

import android.view.ViewGroup

internal class OverlayActionHandler(
    private val parentButtonsUi: BarcodeCountButtonsUi,
    private val openErrorListDialog: () -> Unit
) : (ViewGroup) -> Unit {

    /**
     * Fixed at false, so setEnabledAnimated only ever disables the button.
     */
    private val mustEnable = false

    override fun invoke(view: ViewGroup) {
        parentButtonsUi.countButton?.setEnabledAnimated(mustEnable, true)
        openErrorListDialog.invoke()
    }
}
