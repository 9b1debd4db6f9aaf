/*
 * Produces the view to attach by running a ContextMapper for its owner through the owner's
 * presenter.
 */
package com.belritra.datacapture.barcode

import android.view.View

internal class ListAttachAction(private val owner: BarcodeCountListUi) : () -> View? {
    override fun invoke(): View? {
        return owner.presenter.runWithContext(ContextMapper(owner))
    }
}
