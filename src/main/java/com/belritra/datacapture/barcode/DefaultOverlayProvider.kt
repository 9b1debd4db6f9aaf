/*
 * Each createOverlay call wraps a new DimmingView in an OverlayHandle; the result is never null.
 */
package com.belritra.datacapture.barcode

import android.content.Context

/**
 * Provides a dimming overlay.
 */
internal class DefaultOverlayProvider(private val context: Context) : OverlayProvider {
    override fun createOverlay(): OverlayHandle? = OverlayHandle(DimmingView(context))
}
