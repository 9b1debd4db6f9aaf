package com.belritra.datacapture.barcode

/**
 * Holder of a toggle that redraws it from its current state.
 */
internal fun interface ToggleOwner {
    fun refresh()
}
