/*
 * Reads barcodes from the device's default camera with a barcode capture library: the camera feeds
 * a data-capture context, and a barcode capture on that context is built from integer format flags
 * translated into library symbologies. Each scan arrives in onBarcodeScanned, which maps the
 * symbology to a BarcodeFormat2 and calls the single registered Listener. initialize must run
 * before anything is read, because it switches the camera on. pause and resume only toggle the
 * capture and leave the camera running.
 */
package scanner

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.belritra.datacapture.barcode.capture.BarcodeCapture
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSourceState
import com.belritra.datacapture.core.source.TorchState
import common.BarcodeFormat2
import engine.ScanEngine

/**
 * The camera scanner used when there is no licence key for the scanning engine. It reads the
 * barcode formats given as flags (EAN-13 32, Code 128 1, Code 39 2, Data Matrix 16) from the device
 * camera and reports the first code of a frame, with its format, to its listener. It is shown on the
 * given fragment's screen.
 */
class CameraScanView(
    fragment: Fragment,
    context: Context,
    formats: Set<Int>
) : FrameLayout(context), ScanEngine, BarcodeCaptureListener {

    interface Listener {
        fun onBarcodeEntered(scannedValue: String, barcodeType: BarcodeFormat2)
    }

    private val dataCaptureContext = DataCaptureContext()
    private val camera: Camera? = Camera.getDefaultCamera()
    /**
     * Flags that are not among the four keys of FORMATS are dropped, so setOf(32, 1, 8) enables
     * only EAN-13/UPC-A and Code 128.
     */
    private val barcodeCapture = BarcodeCapture(dataCaptureContext, FORMATS.filterKeys { it in formats }.values.toSet())
    private var listener: Listener? = null

    init {
        dataCaptureContext.setFrameSource(camera)
        barcodeCapture.addListener(this)
    }

    fun setWuerthScanListener(listener: Listener) {
        this.listener = listener
    }

    override fun initialize(onInitialized: () -> Unit) {
        // With no camera on the device, the callback is never called.
        if (camera == null) return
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

    override fun onBarcodeScanned(barcodeCapture: BarcodeCapture, session: BarcodeCaptureSession, data: FrameData) {
        // Only the first newly recognised code of a frame is reported; a frame without one, or a
        // code whose data is null, calls nothing.
        val barcode = session.newlyRecognizedBarcodes.firstOrNull() ?: return
        val value = barcode.data ?: return
        // getValue throws for a symbology missing from FORMAT_NAMES; both maps hold the same four
        // symbologies.
        listener?.onBarcodeEntered(value, FORMAT_NAMES.getValue(barcode.symbology))
    }

    private companion object {
        val FORMATS = mapOf(
            32 to Symbology.EAN13_UPCA, 1 to Symbology.CODE128, 2 to Symbology.CODE39, 16 to Symbology.DATA_MATRIX
        )
        val FORMAT_NAMES = mapOf(
            Symbology.EAN13_UPCA to BarcodeFormat2.EAN_13, Symbology.CODE128 to BarcodeFormat2.CODE_128,
            Symbology.CODE39 to BarcodeFormat2.CODE_39, Symbology.DATA_MATRIX to BarcodeFormat2.DATA_MATRIX
        )
    }
}
