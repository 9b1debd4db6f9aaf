/*
 * An ImageButton with no background that shows the single-scan icon and a content description from
 * string resources. setVisible switches between visible and invisible, so the button keeps its
 * layout space when hidden.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton

class SingleScanButton(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : ImageButton(context, attrs, defStyle) {

    init {
        background = null
        setImageResource(R.drawable.sc_ic_single_scan)
        contentDescription =
            context.getString(R.string.sc_barcodeCount_single_scan_title)
    }

    fun setVisible(value: Boolean) {
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }
}
