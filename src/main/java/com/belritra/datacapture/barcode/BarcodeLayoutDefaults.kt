/*
 * Holds layout constants for the barcode UI, each computed lazily on first read and cached
 * afterwards.
 */
package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.barcode.internal.sdk.pick.ui.BarcodePickViewSettingsDefaults
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

internal object BarcodeLayoutDefaults {

    /**
     * Generated once on first access, then returned unchanged to every caller.
     */
    val viewId: Int by lazy { View.generateViewId() }
    val buttonsOffset: FloatWithUnit by lazy { BarcodePickViewSettingsDefaults.getUiButtonsOffset() }
    val maxSize: Int by lazy { 230.pxFromDp() }
    val minSize: Int by lazy { 130.pxFromDp() }
}
