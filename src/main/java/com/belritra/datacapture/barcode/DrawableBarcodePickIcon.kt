/*
 * Icons with the same resource id are equal and hash alike, so the id alone identifies an icon.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.drawable.Drawable
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon
import org.json.JSONObject

/**
 * Pick icon from a drawable resource.
 */
class DrawableBarcodePickIcon(private val drawableRes: Int) : BarcodePickIcon {
    /**
     * Serializes as a JSON object holding only the resource id under the key resource.
     */
    override fun toJson(): String? = JSONObject().put("resource", drawableRes).toString()

    override fun getDrawable(context: Context): Drawable? = context.getDrawable(drawableRes)

    override fun equals(other: Any?): Boolean = other is DrawableBarcodePickIcon && other.drawableRes == drawableRes

    override fun hashCode(): Int = drawableRes
}
