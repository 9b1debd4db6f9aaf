/*
 * Wraps a controller as a no-argument callback that hands it to Controller.handleAction.
 */
package com.belritra.datacapture.barcode

internal class ActionWrapper(
    private val controller: Controller
) : () -> Unit {

    override fun invoke() {
        Controller.handleAction(controller)
    }
}
