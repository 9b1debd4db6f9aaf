/*
 * A function object that, when invoked, passes the fixed item set it was built with to the
 * listener's finish-button handler.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem
import com.belritra.datacapture.barcode.find.ui.BarcodeFindViewUiListener

internal class FinishButtonAction(
    private val listener: BarcodeFindViewUiListener,
    private val items: Set<BarcodeFindItem>
) : () -> Unit {
    override fun invoke() {
        listener.onFinishButtonTapped(items)
    }
}
