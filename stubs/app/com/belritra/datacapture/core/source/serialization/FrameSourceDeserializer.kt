// Stand-in for the scanning SDK's frame-source deserializer: copies each field of a JSON object into
// the camera settings under its key.
package com.belritra.datacapture.core.source.serialization

import com.belritra.datacapture.core.source.CameraSettings
import org.json.JSONObject

class FrameSourceDeserializer(private val helpers: List<Any>) {
    fun updateCameraSettingsFromJson(settings: CameraSettings, json: String): CameraSettings {
        val obj = JSONObject(json)
        obj.keys().forEach { key -> settings.setProperty(key, obj.get(key)) }
        return settings
    }
}
