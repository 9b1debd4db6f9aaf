// Stand-in for the scanning SDK's spark-scan view state: stored scan-button position and mini preview flag.
package com.belritra.datacapture.barcode.internal.module.spark.data

class SparkScanStateManager(private val miniPreviewEnabled: Boolean) {
    var scanButtonX = 0f
    var scanButtonY = 0f

    fun isMiniPreviewEnabled(): Boolean = miniPreviewEnabled
}
