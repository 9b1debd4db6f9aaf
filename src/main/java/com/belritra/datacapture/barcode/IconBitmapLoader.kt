package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon

/**
 * Draws a pick icon into a bitmap of its intrinsic size.
 */
internal object IconBitmapLoader {
    /** Null when there is no icon or drawable, or the drawable has no size. */
    fun loadBitmap(icon: BarcodePickIcon?, context: Context): Bitmap? {
        val drawable = icon?.getDrawable(context) ?: return null
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
