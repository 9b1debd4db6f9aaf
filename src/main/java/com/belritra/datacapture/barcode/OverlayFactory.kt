/*
 * Declares how ExitButton overlays are built from ViewSettings; the companion's create returns an
 * OverlayFactoryImpl for a given Context.
 */
package com.belritra.datacapture.barcode

import android.content.Context

internal interface OverlayFactory {
    /**
     * Creates an ExitButton overlay object
     */
    fun createOverlay(viewSettings: ViewSettings): ExitButton

    companion object Creator {
        @JvmStatic
        fun create(context: Context): OverlayFactory = OverlayFactoryImpl(context)
    }
}
