// Stand-in for the scanning SDK's capture context: joins a frame source (the camera) with the capture
// modes that read its frames. Frames reach the modes in the order they were added.
package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.Camera

interface DataCaptureMode {
    fun processFrame(frameData: FrameData)
}

class DataCaptureContext {
    var frameSource: Camera? = null
        private set
    private val modes = ArrayList<DataCaptureMode>()

    fun setFrameSource(source: Camera?) {
        frameSource?.context = null
        frameSource = source
        source?.context = this
    }

    fun addMode(mode: DataCaptureMode) {
        if (mode !in modes) modes.add(mode)
    }

    internal fun onFrame(frameData: FrameData) {
        modes.toList().forEach { it.processFrame(frameData) }
    }
}
