/*
 * Converts a pick highlight style into icon rendering and icon JSON. Only the two WithIcons style
 * variants carry an icon style and an icon holder; every other variant maps to the default icon
 * provider and leaves the JSON unchanged.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.pick.ui.BarcodePickIconStyle
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import org.json.JSONObject

/**
 * A null icon style, which every variant without icons yields, falls back to
 * DefaultBarcodePickIconProvider.
 */
internal fun BarcodePickViewHighlightStyle.toIconRenderer(): BarcodePickIconProvider {
    return when (this.iconStyle) {
        null -> DefaultBarcodePickIconProvider
        BarcodePickIconStyle.PRESET_1 -> PresetOneIconRenderer()
        BarcodePickIconStyle.PRESET_2 -> BarcodePickIconMapper()
    }
}

private val BarcodePickViewHighlightStyle.iconStyle: BarcodePickIconStyle?
    get() = when (this) {
        is BarcodePickViewHighlightStyle.DotWithIcons -> this.iconStyle
        is BarcodePickViewHighlightStyle.RectangularWithIcons -> this.iconStyle
        is BarcodePickViewHighlightStyle.Dot -> null
        is BarcodePickViewHighlightStyle.Rectangular -> null
        is BarcodePickViewHighlightStyle.CustomView -> null
    }

/**
 * Returns the input string unchanged when the style has no icon holder or the holder produces no
 * array; otherwise it parses the string as a JSON object, which throws JSONException if it is not
 * one, and adds the array under "iconsForState".
 */
internal fun BarcodePickViewHighlightStyle.addIconsToJson(json: String): String {
    val icons = when (this) {
        is BarcodePickViewHighlightStyle.RectangularWithIcons -> this._iconsHolder
        is BarcodePickViewHighlightStyle.DotWithIcons -> this._iconsHolder
        is BarcodePickViewHighlightStyle.Rectangular -> null
        is BarcodePickViewHighlightStyle.Dot -> null
        is BarcodePickViewHighlightStyle.CustomView -> null
    } ?: return json

    val icArray = icons.toJsonArray() ?: return json

    return JSONObject(json).put("iconsForState", icArray).toString()
}
