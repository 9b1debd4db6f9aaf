/*
 * Passes each gesture to the owner's scan button listener, if one is set.
 */
package com.belritra.datacapture.barcode

internal class GestureForwarder(
    private val owner: SparkScanOwner
) : (GestureType) -> Unit {
    override fun invoke(gesture: GestureType) {
        val listener = SparkScanOwner.scanButtonListener(owner)
        listener?.onGesture(gesture)
    }
}
