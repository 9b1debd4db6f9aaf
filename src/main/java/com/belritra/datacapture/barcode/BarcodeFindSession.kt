package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.find.capture.BarcodeFindSettings
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

/**
 * State of a find session: the tracked barcodes by identifier, the brush stored for each, the settings
 * and colour scheme in use, and the provider that picks brushes.
 */
internal class BarcodeFindSession(
    var brushProvider: BrushProvider,
    private val settings: BarcodeFindSettings
) {
    val trackedBarcodesById: MutableMap<Int, TrackedBarcode> = HashMap()
    private val brushesById: MutableMap<Int, Brush> = HashMap()
    var colorScheme = NativeBarcodeCountBasicOverlayColorScheme.DEFAULT
        private set

    interface BrushProvider {
        fun brushForTrackedBarcode(trackedBarcode: TrackedBarcode): Brush?
        fun brushForTrackedBarcodeNotInList(trackedBarcode: TrackedBarcode): Brush?
    }

    companion object {
        fun settings(session: BarcodeFindSession): BarcodeFindSettings = session.settings

        fun brushesByIdentifier(session: BarcodeFindSession): MutableMap<Int, Brush> = session.brushesById

        fun applyColorScheme(session: BarcodeFindSession, colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
            session.colorScheme = colorScheme
        }
    }
}
