// Stand-in for the scanning SDK's spark-scan mode. Added to a DataCaptureContext it takes the camera's
// frames to its native engine (a()); addListener takes a native listener, or a listener written against a
// proxy interface (@ProxyReversedAdapter), which the proxy cache joins to the native one.
package com.belritra.datacapture.barcode.internal.module.spark.internal

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanListener
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureMode
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class SparkScanInternal(context: DataCaptureContext?) : DataCaptureMode {
    private val native = NativeSparkScan(this)

    init {
        context?.addMode(this)
    }

    fun a(): NativeSparkScan = native

    fun addListener(listener: Any) {
        native.addListener(listener as? NativeSparkScanListener
            ?: globalProxyCache.nativeListenerFor(listener, NativeSparkScanListener::class.java))
    }

    override fun processFrame(frameData: FrameData) {
        native.process(frameData)
    }
}
