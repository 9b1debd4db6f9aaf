/*
 * Draws a translucent oval whose fill colour follows the colour scheme, DEFAULT at creation;
 * attach starts an endless alpha pulse on the view and detach cancels it.
 */
package com.belritra.datacapture.barcode

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme

/**
 * Blinking circle behind a barcode that is still to scan; its colour follows the colour scheme.
 */
internal class WarningBackgroundView(context: Context) : View(context) {
    private val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL }
    private var blink: ValueAnimator? = null

    init {
        background = circle
        setColorScheme(NativeBarcodeCountBasicOverlayColorScheme.DEFAULT)
    }

    fun setColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        circle.setColor(
            when (colorScheme) {
                // Both colours use alpha 128, about half opacity, so what lies behind shows
                // through.
                NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> Color.argb(128, 250, 68, 70)
                NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> Color.argb(128, 255, 190, 0)
            }
        )
    }

    fun attach() {
        // The view's alpha runs from 1 to 0.3 in 600 ms, then back in reverse, so one full blink
        // lasts 1.2 s and repeats until detach.
        blink = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f).apply {
            duration = 600L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun detach() {
        blink?.cancel()
        blink = null
    }
}
