package com.belritra.datacapture.barcode

import android.content.Context
import android.widget.ToggleButton

/**
 * Toggle of the count list; reports each change of its checked state.
 */
class CountButton(
    context: Context,
    checked: Boolean,
    private val onToggled: (Boolean) -> Unit
) : ToggleButton(context) {
    init {
        isChecked = checked
        setOnCheckedChangeListener { _, isChecked -> onToggled(isChecked) }
    }

    /** INVISIBLE keeps the button's space in the layout. */
    fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else INVISIBLE
    }

    /** Enables or disables, fading to half opacity when disabled, over 200 ms when animated. */
    fun setEnabledAnimated(enabled: Boolean, animated: Boolean) {
        isEnabled = enabled
        val target = if (enabled) 1f else 0.5f
        if (animated) animate().alpha(target).setDuration(200L).start() else alpha = target
    }
}
