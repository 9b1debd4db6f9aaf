/*
 * Serialises the holder's icons into a JSON array of objects, each pairing a pick state's JSON
 * string with that state's icon bitmap in Base64. States are visited in declaration order. A state
 * is left out if its icon is EmptyBarcodePickIcon or if its bitmap fails to load. When no entries
 * remain, the result is null.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickHighlightStyleIconsHolder
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.internal.sdk.extensions.toBase64
import org.json.JSONArray
import org.json.JSONObject

internal fun BarcodePickHighlightStyleIconsHolder.toJsonArray(): JSONArray? {
  val map = JSONArray()

  BarcodePickState.values().forEach { state ->
    val drawable = getIcon(state)
    if (drawable != EmptyBarcodePickIcon) {
      val bitmap = IconBitmapLoader
        .loadBitmap(drawable, AppAndroidEnvironment.applicationContext)

      if (bitmap != null) {
        val item = JSONObject()
        item.put("barcodePickState", state.toJsonString())
        item.put("icon", bitmap.toBase64())
        map.put(item)
      }
    }
  }

  return if (map.length() > 0) map else null
}
