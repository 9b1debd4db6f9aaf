/*
 * Builds a CameraSettings from JSON: it picks a base of recommended or default settings, then has
 * the frame source deserializer apply the remaining JSON fields to that base.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.find.capture.BarcodeFind
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.serialization.FrameSourceDeserializer
import org.json.JSONException

internal object CameraSettingsJsonParser {

    @JvmStatic
    @Throws(JSONException::class)
    fun createCameraSettings(json: JsonValue): CameraSettings {
        // A missing flag counts as true, so JSON without it starts from the recommended settings.
        val cameraSettings = if (json.getByKeyAsBoolean("usesRecommendedSettings", true)) {
            BarcodeFind.recommendedCameraSettings
        } else {
            CameraSettings()
        }

        // The flag is dropped so the JSON passed to the deserializer holds only camera fields.
        json._removeKeys(listOf("usesRecommendedSettings"))
        FrameSourceDeserializer(emptyList()).updateCameraSettingsFromJson(cameraSettings, json.jsonString())

        return cameraSettings
    }

}
