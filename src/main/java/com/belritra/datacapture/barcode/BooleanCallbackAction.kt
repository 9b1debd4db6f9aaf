/*
 * Ignores the Boolean value: it refreshes the parent toggle, then applies the alpha update.
 */
package com.belritra.datacapture.barcode

internal class BooleanCallbackAction(
    private val parentToggle: ToggleOwner,
    private val setAlpha: () -> Unit
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        parentToggle.refresh()
        setAlpha.invoke()
    }
}
