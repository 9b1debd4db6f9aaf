/*
 * A rounded, colored message box that starts invisible and fades in and out. showToast sets the
 * text and colors and either fades in from transparent or, if the box is already shown or fading
 * out, stops the running animation and shows it fully at once. hideToast fades the box to
 * transparent and only then makes it invisible.
 */
package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.widget.FrameLayout
import android.widget.TextView

@SuppressLint("ViewConstructor")
class ToastView(context: Context) : FrameLayout(context) {

    private val toastText: TextView

    init {
        inflate(context, R.layout.sc_spark_scan_toast_view, this)

        // The eight radii are the x and y radius of each of the four corners, all set to the same
        // value; with no inset the shape is drawn filled.
        val radii = FloatArray(8).apply {
            fill(BarcodeDimens.strokeWidth.toFloat())
        }
        val background = RoundRectShape(radii, null, null)
        setBackground(ShapeDrawable(background))

        visibility = INVISIBLE
        toastText = findViewById(R.id.toastText)
    }

    fun showToast(backgroundColor: Int, textColor: Int, text: String) {
        toastText.text = text

        // This cast depends on the ShapeDrawable set as background in init.
        val background = background as ShapeDrawable
        background.paint.color = backgroundColor

        toastText.setTextColor(textColor)

        if (visibility == INVISIBLE) {
            alpha = 0f
            visibility = VISIBLE

            val showViewAction = ShowViewAction(this)
            animate()
                .alpha(1f)
                .setListener(AnimationEndCallback(showViewAction))
        } else {
            animate().cancel()
            alpha = 1f
            visibility = VISIBLE
        }
    }

    fun hideToast() {
        animate()
            .alpha(0f)
            .setListener(AnimationEndCallback { visibility = INVISIBLE })
    }
}
