package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * How pick highlights are drawn: corner radius in pixels and whether they fade in.
 */
internal class HighlightSettings(val cornerRadius: Float, val animated: Boolean)

internal object HighlightSettingsFactory {
    fun create(viewSettings: BarcodePickViewSettings): HighlightSettings = HighlightSettings(pxFromDp(4f), true)
}
