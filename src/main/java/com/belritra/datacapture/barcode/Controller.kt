package com.belritra.datacapture.barcode

/**
 * Something that runs one action when asked.
 */
internal fun interface Controller {
    fun handleAction()

    companion object {
        fun handleAction(controller: Controller) = controller.handleAction()
    }
}
