// Stand-in for the scanning SDK's barcode-pick highlight pieces: brush, icon and the icons of a style.
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle

import android.content.Context
import android.graphics.drawable.Drawable
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.ui.style.Brush

interface BarcodePickBrush {
    fun toJson(): String
    fun asBrush(): Brush?
}

interface BarcodePickIcon {
    fun toJson(): String?
    fun getDrawable(context: Context): Drawable?
}

class BarcodePickHighlightStyleIconsHolder(private val icons: Map<BarcodePickState, BarcodePickIcon>) {
    fun getIcon(state: BarcodePickState): BarcodePickIcon? = icons[state]
}
