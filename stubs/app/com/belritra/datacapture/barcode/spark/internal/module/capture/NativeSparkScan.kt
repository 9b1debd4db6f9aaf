// Stand-in for the scanning SDK's native spark-scan engine. On each frame it drops the barcodes set as
// filtered out, and reports the first remaining one to its native listeners (onScan), after a session
// update for every frame.
package com.belritra.datacapture.barcode.spark.internal.module.capture

import com.belritra.datacapture.barcode.data.NativeBarcode
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal
import com.belritra.datacapture.barcode.spark.capture.SparkScanSession
import com.belritra.datacapture.core.data.FrameData

interface NativeSparkScanListener {
    fun onScan(sparkScan: SparkScanInternal, session: SparkScanSession, frameData: FrameData)
    fun onSessionUpdated(sparkScan: SparkScanInternal, session: SparkScanSession, frameData: FrameData)
    fun onObservationStarted(sparkScan: SparkScanInternal)
    fun onObservationStopped(sparkScan: SparkScanInternal)
}

class NativeSparkScan internal constructor(private val owner: SparkScanInternal) {
    private var filteredOut: List<NativeBarcode> = emptyList()
    private val listeners = ArrayList<NativeSparkScanListener>()

    fun setFilteredOutBarcodes(barcodes: ArrayList<NativeBarcode>) {
        filteredOut = barcodes.toList()
    }

    fun addListener(listener: NativeSparkScanListener) {
        if (listener !in listeners) {
            listeners.add(listener)
            listener.onObservationStarted(owner)
        }
    }

    fun process(frameData: FrameData) {
        val barcode = frameData.barcodes.firstOrNull { it._impl() !in filteredOut }
        val session = SparkScanSession(barcode)
        listeners.toList().forEach { it.onSessionUpdated(owner, session, frameData) }
        if (barcode != null) listeners.toList().forEach { it.onScan(owner, session, frameData) }
    }
}
