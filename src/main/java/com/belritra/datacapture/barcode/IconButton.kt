package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

/**
 * Side button whose icon is the drawable resource given as its icon key; key 0 shows no icon.
 */
class IconButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ImageButton(context, attrs, defStyleAttr) {
    private var iconKey = 0

    init {
        background = null
    }

    fun getIconKey(): Int = iconKey

    fun setIconKey(iconKey: Int) {
        this.iconKey = iconKey
        setImageResource(iconKey)
    }

    /** INVISIBLE keeps the button's space in the layout. */
    fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else INVISIBLE
    }
}
