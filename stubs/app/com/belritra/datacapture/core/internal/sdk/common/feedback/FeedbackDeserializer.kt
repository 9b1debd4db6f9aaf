// Stand-in for the scanning SDK's feedback deserializer: {"vibration": {...}} adds the default vibration,
// {"sound": {"resource": id}} a resource sound ({"sound": {}} the default sound).
package com.belritra.datacapture.core.internal.sdk.common.feedback

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.ResourceSound
import com.belritra.datacapture.core.common.feedback.Sound
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.json.JsonValue
import org.json.JSONObject

object FeedbackDeserializer {
    @JvmStatic
    fun fromJson(json: JsonValue): Feedback {
        val obj = JSONObject(json.jsonString())
        val vibration = if (obj.has("vibration")) Vibration.defaultVibration() else null
        val sound = obj.optJSONObject("sound")?.let { s ->
            if (s.has("resource")) ResourceSound(s.getInt("resource")) else Sound()
        }
        return Feedback(vibration, sound)
    }
}
