/*
 * Builds a horizontal clear button in code: a ripple background, a clear icon at the start and a
 * bold white label, both centered vertically. Callers can replace the label text, and enabling,
 * disabling or hiding the button also changes how the whole row looks.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class ClearButtonView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {
    private val labelView: TextView

    init {
        val clearIcon = ImageView(context)
        labelView = TextView(context)

        orientation = HORIZONTAL
        setPadding(pxFromDp(12), pxFromDp(12), pxFromDp(12), pxFromDp(12))

        background = resources.getDrawable(R.drawable.sc_button_clear_ripple, context.theme)
        // The accessibility description is set only here; setLabelText changes the visible label
        // but not this text.
        contentDescription = context.getString(R.string.sc_barcodeCount_clear_title)

        clearIcon.setImageResource(R.drawable.sc_ic_clear_screen)
        clearIcon.adjustViewBounds = true

        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginEnd = pxFromDp(8)
            gravity = Gravity.CENTER_VERTICAL
            addView(clearIcon, this)
        }

        labelView.setText(R.string.sc_barcodeCount_clear_title)
        labelView.setTextColor(Color.WHITE)
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // Passing the current typeface keeps its family and only adds the bold style.
        labelView.setTypeface(labelView.typeface, Typeface.BOLD)

        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(labelView, this)
        }
    }

    fun setLabelText(text: String?) {
        labelView.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button is drawn at half opacity, so it looks inactive but stays on screen.
        alpha = if (enabled) 1.0f else 0.5f
    }

    fun setClearVisible(visible: Boolean) {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so neighbouring views do
        // not shift when it hides.
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
