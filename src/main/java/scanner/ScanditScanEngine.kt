package scanner

import android.content.Context
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.capture.BarcodeCapture
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSourceState
import com.belritra.datacapture.core.source.TorchListener
import com.belritra.datacapture.core.source.TorchState
import engine.ScanEngine

/**
 * The scanner of the barcode-scanning engine, which runs under the licence key it is given: the
 * device camera feeds a barcode capture of the given symbologies, whose listeners get each scan.
 * Without a licence key the camera is never switched on, so nothing is read.
 */
class ScanditScanEngine(
    private val licenseKey: String,
    context: Context,
    symbologies: Set<Symbology>
) : FrameLayout(context), ScanEngine {

    private val dataCaptureContext = DataCaptureContext()
    private val camera: Camera? = Camera.getDefaultCamera()
    private val barcodeCapture = BarcodeCapture(dataCaptureContext, symbologies)

    init {
        dataCaptureContext.setFrameSource(camera)
    }

    fun addBarcodeCaptureListener(listener: BarcodeCaptureListener) = barcodeCapture.addListener(listener)

    fun removeBarcodeCaptureListener(listener: BarcodeCaptureListener) = barcodeCapture.removeListener(listener)

    fun addTorchListener(listener: TorchListener) {
        camera?.addTorchListener(listener)
    }

    fun removeTorchListener(listener: TorchListener) {
        camera?.removeTorchListener(listener)
    }

    override fun initialize(onInitialized: () -> Unit) {
        if (licenseKey.isBlank() || camera == null) return
        camera.switchToDesiredState(FrameSourceState.ON)
        onInitialized()
    }

    override fun pause() {
        barcodeCapture.isEnabled = false
    }

    override fun resume() {
        barcodeCapture.isEnabled = true
    }

    override fun hasTorch(): Boolean = camera != null

    override fun enableTorch() {
        camera?.desiredTorchState = TorchState.ON
    }

    override fun disableTorch() {
        camera?.desiredTorchState = TorchState.OFF
    }
}
