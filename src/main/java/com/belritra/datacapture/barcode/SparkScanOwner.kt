package com.belritra.datacapture.barcode

/**
 * Owner of the spark-scan button; its listener receives the button's gestures.
 */
internal class SparkScanOwner {
    var scanButtonListener: ScanButtonListener? = null

    fun interface ScanButtonListener {
        fun onGesture(gesture: GestureType)
    }

    companion object {
        fun scanButtonListener(owner: SparkScanOwner): ScanButtonListener? = owner.scanButtonListener
    }
}
