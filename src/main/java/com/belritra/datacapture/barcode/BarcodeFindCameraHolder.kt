/*
 * Creates the default camera lazily and once, then reuses it for getCamera, turnOn and turnOff,
 * which only switch its desired state.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.find.capture.BarcodeFindCameraManager
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.FrameSourceState

class BarcodeFindCameraHolder(
    val cameraSettings: CameraSettings
) :
    BarcodeFindCameraManager {
    /**
     * On first access the camera is turned OFF before the settings are applied. A missing default
     * camera stays null, so later calls do nothing.
     */
    private val cameraLazy = lazy {
        Camera.getDefaultCamera()?.also {
            it.switchToDesiredState(FrameSourceState.OFF)
            it.applySettings(cameraSettings)
        }
    }

    override fun getCamera(): Camera? = cameraLazy.value

    override fun turnOn() {
        cameraLazy.value?.switchToDesiredState(FrameSourceState.ON)
    }

    override fun turnOff() {
        cameraLazy.value?.switchToDesiredState(FrameSourceState.OFF)
    }
}
