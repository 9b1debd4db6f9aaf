// Stand-in for the scanning SDK's camera (frame source). There is no camera device: a test or screen
// gives the barcodes a frame shows through deliverFrame(), and while the camera is ON the frame goes to
// its DataCaptureContext, whose modes recognize them and call their listeners as a real scan would.
package com.belritra.datacapture.core.source

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.data.FrameData

enum class FrameSourceState { ON, OFF }

enum class CameraPosition { WORLD_FACING }

enum class TorchState { ON, OFF }

interface TorchListener {
    fun onTorchStateChanged(state: TorchState)
}

/** Camera settings as a key-to-value bag, filled from JSON by FrameSourceDeserializer. */
class CameraSettings {
    private val values = LinkedHashMap<String, Any?>()

    fun getProperty(key: String): Any? = values[key]

    fun setProperty(key: String, value: Any?) {
        values[key] = value
    }
}

class Camera internal constructor(val position: CameraPosition) {
    var currentState: FrameSourceState = FrameSourceState.OFF
        private set
    var settings: CameraSettings = CameraSettings()
        private set
    internal var context: DataCaptureContext? = null
    private val impl = NativeCamera()
    private val torchListeners = ArrayList<TorchListener>()

    var desiredTorchState: TorchState = TorchState.OFF
        set(value) {
            field = value
            torchListeners.toList().forEach { it.onTorchStateChanged(value) }
        }

    fun switchToDesiredState(state: FrameSourceState) {
        currentState = state
    }

    fun applySettings(settings: CameraSettings) {
        this.settings = settings
    }

    fun addTorchListener(listener: TorchListener) {
        torchListeners.add(listener)
    }

    fun removeTorchListener(listener: TorchListener) {
        torchListeners.remove(listener)
    }

    fun _impl(): NativeCamera = impl

    /** Shows the given barcodes to the camera; returns false when the camera is off or not in a context. */
    fun deliverFrame(barcodes: List<Barcode>): Boolean {
        val target = context
        if (currentState != FrameSourceState.ON || target == null) return false
        target.onFrame(FrameData(System.currentTimeMillis(), barcodes.toList()))
        return true
    }

    class NativeCamera internal constructor() {
        var autoFocusCount = 0
            private set

        fun triggerAutoFocus() {
            autoFocusCount++
        }
    }

    companion object {
        private val worldFacing by lazy { Camera(CameraPosition.WORLD_FACING) }

        @JvmStatic
        fun getDefaultCamera(): Camera? = worldFacing
    }
}
