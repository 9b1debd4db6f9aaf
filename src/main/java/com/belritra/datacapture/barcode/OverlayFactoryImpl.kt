/*
 * Each overlay is a new button built in the context given at construction.
 */
package com.belritra.datacapture.barcode

import android.content.Context

/**
 * Creates the exit button overlay.
 */
internal class OverlayFactoryImpl(private val context: Context) : OverlayFactory {
    /**
     * viewSettings is not read.
     */
    override fun createOverlay(viewSettings: ViewSettings): ExitButton = ExitButton(context)
}
