/*
 * Lists spark scan listener callbacks as proxy functions, tied through annotations to
 * SparkScanInternal and NativeSparkScanListener. Each callback receives the SparkScanInternal it
 * concerns. The defaults object gives empty bodies for the observation start and stop callbacks.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal
import com.belritra.datacapture.barcode.spark.capture.SparkScanSession
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanListener
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(owner = SparkScanInternal::class, value = NativeSparkScanListener::class)
internal interface SparkScanProxyListener {

    /**
     * Only this function sets a nativeName, naming it onScan; the other functions leave it out.
     */
    @ProxyFunction(nativeName = "onScan")
    fun onBarcodeScanned(
        sparkScan: SparkScanInternal,
        session: SparkScanSession,
        frameData: FrameData
    )

    @ProxyFunction
    fun onSessionUpdated(
        sparkScan: SparkScanInternal,
        session: SparkScanSession,
        frameData: FrameData
    )

    @ProxyFunction
    fun onObservationStarted(sparkScan: SparkScanInternal)

    @ProxyFunction
    fun onObservationStopped(sparkScan: SparkScanInternal)

    object SparkScanProxyDefaults {

        // Both defaults do nothing, so an implementation that relies on them ignores observation
        // starting and stopping.
        @JvmStatic
        @ProxyFunction
        fun onObservationStarted(sparkScan: SparkScanInternal) {
        }

        @JvmStatic
        @ProxyFunction
        fun onObservationStopped(sparkScan: SparkScanInternal) {
        }

    }
}
