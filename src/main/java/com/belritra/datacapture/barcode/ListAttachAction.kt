package com.belritra.datacapture.barcode

/**
 * Creates the owner's view through its presenter, with a context mapped from the owner.
 */
internal class ListAttachAction(private val owner: BarcodeCountListUi) : () -> Any? {
    override fun invoke(): Any? {
        return owner.presenter.createView(ContextMapper(owner))
    }
}
