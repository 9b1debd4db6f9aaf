// Stand-in for the scanning SDK's barcode capture mode: on each camera frame (see Camera.deliverFrame)
// it recognizes the frame's barcodes of the enabled symbologies and reports them to its listeners.
package com.belritra.datacapture.barcode.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureMode
import com.belritra.datacapture.core.data.FrameData

interface BarcodeCaptureListener {
    fun onBarcodeScanned(barcodeCapture: BarcodeCapture, session: BarcodeCaptureSession, data: FrameData)
}

class BarcodeCaptureSession(val newlyRecognizedBarcodes: List<Barcode>)

class BarcodeCapture(context: DataCaptureContext?, val enabledSymbologies: Set<Symbology>) : DataCaptureMode {
    var isEnabled = true
    private val listeners = ArrayList<BarcodeCaptureListener>()

    init {
        context?.addMode(this)
    }

    fun addListener(listener: BarcodeCaptureListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: BarcodeCaptureListener) {
        listeners.remove(listener)
    }

    override fun processFrame(frameData: FrameData) {
        if (!isEnabled) return
        val found = frameData.barcodes.filter { it.symbology in enabledSymbologies }
        if (found.isEmpty()) return
        val session = BarcodeCaptureSession(found)
        listeners.toList().forEach { it.onBarcodeScanned(this, session, frameData) }
    }
}
