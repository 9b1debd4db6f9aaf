/*
 * Centred white text that shows the count progress as "offset / count". Each setter stores its
 * value and redraws at once, so they can be called in any order.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * Bar with the count progress: scanned items out of the list; when collapsed it shows nothing.
 */
class BarcodeCountListView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextView(context, attrs, defStyleAttr) {
    /**
     * Init sets no text, so the bar stays empty until the first setter runs.
     */
    private var expanded = true
    private var count = 0
    private var offset = 0

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        refresh()
    }

    fun setCount(count: Int) {
        this.count = count
        refresh()
    }

    fun setOffset(offset: Int) {
        this.offset = offset
        refresh()
    }

    private fun refresh() {
        // For example, offset 3 and count 10 show "3 / 10". Collapsing keeps both values, so
        // expanding shows them again.
        text = if (expanded) "$offset / $count" else ""
    }
}
