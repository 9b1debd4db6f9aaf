/*
 * Factory for overlay handles, which may be null; the companion's create always returns a
 * DefaultOverlayProvider for the context.
 */
package com.belritra.datacapture.barcode

import android.content.Context

interface OverlayProvider {
    fun createOverlay(): OverlayHandle?

    companion object OverlayProviders {

        @JvmStatic
        fun create(context: Context): OverlayProvider {
            return DefaultOverlayProvider(context)
        }

    }
}
