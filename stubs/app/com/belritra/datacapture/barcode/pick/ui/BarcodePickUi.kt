// Stand-in for the scanning SDK's barcode-pick view settings, icon styles and highlight styles.
package com.belritra.datacapture.barcode.pick.ui

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickHighlightStyleIconsHolder
import com.belritra.datacapture.barcode.internal.sdk.pick.ui.BarcodePickViewSettingsDefaults
import com.belritra.datacapture.core.common.geometry.FloatWithUnit

enum class BarcodePickIconStyle { PRESET_1, PRESET_2 }

class BarcodePickViewSettings {
    var uiButtonsOffset: FloatWithUnit = BarcodePickViewSettingsDefaults.getUiButtonsOffset()
}

sealed class BarcodePickViewHighlightStyle {
    class Dot : BarcodePickViewHighlightStyle()

    class Rectangular : BarcodePickViewHighlightStyle()

    class CustomView : BarcodePickViewHighlightStyle()

    class DotWithIcons(
        val iconStyle: BarcodePickIconStyle? = null,
        val _iconsHolder: BarcodePickHighlightStyleIconsHolder? = null,
        val asyncStyleProvider: Any? = null,
        val styleResponseCacheEnabled: Boolean = true,
    ) : BarcodePickViewHighlightStyle()

    class RectangularWithIcons(
        val iconStyle: BarcodePickIconStyle? = null,
        val _iconsHolder: BarcodePickHighlightStyleIconsHolder? = null,
    ) : BarcodePickViewHighlightStyle()
}
