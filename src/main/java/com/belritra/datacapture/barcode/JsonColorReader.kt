/*
 * Reads a color by key from a JSON value, sending the Int default through native color conversion
 * and back.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.internal.sdk.extensions.toInt
import com.belritra.datacapture.core.internal.sdk.extensions.toNativeColor
import com.belritra.datacapture.core.json.JsonValue

fun JsonValue.readColor(key: String, defaultValue: Int): Int {
    return _impl().getColorForKeyOrDefault(key, defaultValue.toNativeColor()).toInt()
}
