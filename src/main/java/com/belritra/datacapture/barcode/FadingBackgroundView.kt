/*
 * A plain view that starts hidden with a transparent background and, on demand, shows a solid
 * color fading from transparent to opaque over 200 ms.
 */
package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

@SuppressLint("ViewConstructor")
internal class FadingBackgroundView(context: Context) : View(context) {

    init {
        visibility = GONE
        background = ColorDrawable(Color.TRANSPARENT)
    }

    // Fades the color in and hides the view again once the animation ends.
    fun fadeIn(color: Int) {
        background = ColorDrawable(color)
        // Reset to 0 so each call restarts the fade, even after an earlier one left the view
        // opaque.
        alpha = 0f
        visibility = VISIBLE
        animate()
            .alpha(1f)
            .setDuration(200)
            .withEndAction {
                this.hide()
            }
    }

    /**
     * Only hides the view; alpha stays at 1 until the next fadeIn resets it.
     */
    private fun hide() {
        visibility = GONE
    }
}
