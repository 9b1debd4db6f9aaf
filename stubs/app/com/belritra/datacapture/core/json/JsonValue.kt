// Stand-in for the scanning SDK's JSON value, backed by org.json.
package com.belritra.datacapture.core.json

import com.belritra.datacapture.core.internal.sdk.extensions.NativeColor
import org.json.JSONObject

class JsonValue(private val obj: JSONObject) {
    constructor(json: String) : this(JSONObject(json))

    fun contains(key: String): Boolean = obj.has(key)

    fun requireByKey(key: String): JsonValue = JsonValue(obj.getJSONObject(key))

    fun getByKeyAsBoolean(key: String, defaultValue: Boolean): Boolean = obj.optBoolean(key, defaultValue)

    fun _removeKeys(keys: List<String>) {
        keys.forEach { obj.remove(it) }
    }

    fun jsonString(): String = obj.toString()

    fun _impl(): NativeJsonValue = NativeJsonValue(obj)

    class NativeJsonValue internal constructor(private val obj: JSONObject) {
        /** Reads a colour written as "#RRGGBB" or "#RRGGBBAA"; anything else gives the default. */
        fun getColorForKeyOrDefault(key: String, defaultValue: NativeColor): NativeColor {
            val text = obj.optString(key, "")
            if (!text.startsWith("#") || (text.length != 7 && text.length != 9)) return defaultValue
            val rgba = text.substring(1).toLongOrNull(16) ?: return defaultValue
            val value = if (text.length == 7) (rgba shl 8) or 0xFF else rgba
            return NativeColor(
                ((value shr 24) and 0xFF) / 255f, ((value shr 16) and 0xFF) / 255f,
                ((value shr 8) and 0xFF) / 255f, (value and 0xFF) / 255f
            )
        }
    }
}
