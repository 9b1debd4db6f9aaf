/*
 * Ignores the checked value: it refreshes the parent switch holder first, then runs the alpha
 * update.
 */
package com.belritra.datacapture.barcode

internal class BooleanTriggerAction(
    private val parentSwitchHolder: ToggleOwner,
    private val setAlpha: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        parentSwitchHolder.refresh()
        setAlpha.invoke()
    }
}
