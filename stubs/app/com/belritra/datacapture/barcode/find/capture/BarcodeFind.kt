// Stand-in for the scanning SDK's barcode-find mode, its items and settings.
package com.belritra.datacapture.barcode.find.capture

import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.ui.style.Brush

class BarcodeFind {
    companion object {
        /** A fresh settings object on each read, so callers may change it. */
        @JvmStatic
        val recommendedCameraSettings: CameraSettings
            get() = CameraSettings().apply { setProperty("preferredResolution", "uhd4k") }
    }
}

data class BarcodeFindItem(val data: String)

/** Settings of a find session; the brush for barcodes the filter lets through. */
class BarcodeFindSettings(private val filterBrush: Brush? = null) {
    fun brushFromFilterSettings(): Brush? = filterBrush
}
