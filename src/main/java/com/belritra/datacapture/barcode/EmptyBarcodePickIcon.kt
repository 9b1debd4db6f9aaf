/*
 * Stateless singleton icon with neither a JSON form nor a drawable; both methods return null for
 * any input.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.drawable.Drawable
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon

object EmptyBarcodePickIcon : BarcodePickIcon {
    override fun toJson(): String? = null

    override fun getDrawable(context: Context): Drawable? = null
}
