// Stand-in for the scanning SDK's barcode-pick camera manager: the default camera with the given settings.
package com.belritra.datacapture.barcode.internal.module.pick.capture

import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.CameraPosition
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.FrameSourceState

class CameraManager private constructor(val camera: Camera?) {
    fun turnOn() {
        camera?.switchToDesiredState(FrameSourceState.ON)
    }

    fun turnOff() {
        camera?.switchToDesiredState(FrameSourceState.OFF)
    }

    companion object {
        fun create(position: CameraPosition, settings: CameraSettings): CameraManager =
            CameraManager(Camera.getDefaultCamera()?.takeIf { it.position == position }?.also { it.applySettings(settings) })
    }
}
