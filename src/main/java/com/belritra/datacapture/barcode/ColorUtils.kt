/*
 * Helpers that replace the alpha byte of a packed ARGB color and print colors as hex.
 */
package com.belritra.datacapture.barcode

import android.graphics.Color

object ColorUtils {
    /**
     * Keeps the low 24 RGB bits and puts the clamped alpha in the top byte, so 0xFF112233 with
     * alpha 128 gives 0x80112233.
     */
    fun withAlpha(color: Int, alpha: Int): Int {
        val alphaClamped = alpha.coerceIn(0, 255)
        val alphaComponent = alphaClamped shl 24
        val rgbMask = 0x00FFFFFF
        return (color and rgbMask) or alphaComponent
    }
    fun withDefaultAlpha(color: Int): Int {
        val floatAlpha = 0.3f
        val minAlpha = 0f
        val maxAlpha = 1f
        // 0.3 × 255 = 76.5, which truncates to 76.
        val byteAlpha = (floatAlpha.coerceIn(minAlpha, maxAlpha) * 255).toInt()
        return withAlpha(color, byteAlpha)
    }

    /**
     * Alpha comes last, so opaque red prints as #FF0000FF.
     */
    fun toHexString(color: Int): String {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val a = Color.alpha(color)

        // Combine RGB into the correct bit alignment
        val rgb = (r shl 16) or (g shl 8) or b

        // Format as #RRGGBBAA (6 hex digits for RGB, 2 for alpha)
        return String.format("#%06X%02X", rgb, a)
    }

}
