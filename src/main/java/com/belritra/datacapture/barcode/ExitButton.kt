/*
 * Builds an exit button from a 40dp ripple view at the top and a one-line white 12sp label at the
 * bottom, both centred horizontally. The label property falls back to a default string resource
 * when set to null. The button sets its own content description from resources.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class ExitButton(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    /**
     * Receives the button's own attrs and defStyleAttr.
     */
    private val rippleView = View(context, attrs, defStyleAttr).apply {
        background = resources.getDrawable(
            R.drawable.sc_button_exit_ripple, context.theme
        )
        layoutParams = RelativeLayout.LayoutParams(40.pxFromDp(), 40.pxFromDp()).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
    }

    private val labelView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        // Capped at the ripple's 40dp width and one line, so longer text ends in an ellipsis.
        maxWidth = 40.pxFromDp()
        maxLines = 1
        hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        ellipsize = TextUtils.TruncateAt.END
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
    }

    /**
     * The getter never returns null; it returns the label's current text as a string.
     */
    var label: String?
        get() = labelView.text.toString()
        set(text) {
            if (text == null) {
                labelView.setText(R.string.sc_button_exit_label)
            } else {
                labelView.text = text
            }
        }

    init {
        isClickable = true
        isFocusable = true
        contentDescription =
            resources.getString(R.string.sc_button_exit_contentDescription)

        addView(rippleView)
        addView(labelView)
    }

    fun setRippleActive() {
        // Only switches the ripple drawable to level 1; how that looks depends on the drawable
        // resource.
        rippleView.background.level = 1
    }

    fun hideLabel() {
        labelView.visibility = View.GONE
    }

    fun setVisible(value: Boolean) {
        // INVISIBLE keeps the button's layout space, unlike hideLabel, which uses GONE.
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }
}
