/*
 * A plain view whose only content is a solid color background, parsed from an ARGB hex string once
 * at construction.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

internal class DimmingView(context: Context) : View(context) {
    init {
        background = ColorDrawable(Color.parseColor("#4D000000"))
    }
}
