// Stand-in for the scanning SDK's barcode-pick view defaults.
package com.belritra.datacapture.barcode.internal.sdk.pick.ui

import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit

object BarcodePickViewSettingsDefaults {
    @JvmStatic
    fun getUiButtonsOffset(): FloatWithUnit = FloatWithUnit(48f, MeasureUnit.DIP)
}
