/*
 * Runs a focus callback, optionally after triggering camera autofocus: when barcodeCount asks for
 * autofocus on shutter and its frame source is a Camera, autofocus starts and the callback is
 * delayed; otherwise the callback runs at once.
 */
package com.belritra.datacapture.barcode

import android.os.Handler
import android.os.Looper
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.internal.module.count.ui.handlers.BarcodeCountCameraHandler
import com.belritra.datacapture.core.source.Camera

class AutoFocusCameraHandler(
    private val barcodeCount: BarcodeCount,
    private val handler: Handler,
) : BarcodeCountCameraHandler {
    constructor(barcodeCount: BarcodeCount) : this(barcodeCount, Handler(Looper.getMainLooper()))

    override fun setCameraCallback(onFocus: () -> Unit) {
        if (!barcodeCount.triggerAutoFocusOnShutter) {
            onFocus()
            return
        }

        val camera = barcodeCount.dataCaptureContext?.frameSource as? Camera
        if (camera == null) {
            onFocus()
        } else {
            camera._impl().triggerAutoFocus()
            // The delay is in milliseconds, and the callback runs on the handler's thread, which
            // is the main looper by default.
            handler.postDelayed({ onFocus() }, barcodeCount.triggerAutoFocusDelay)
        }
    }
}
