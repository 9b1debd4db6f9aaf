// Stand-in for the scanning SDK's contract of the count screen's toolbar.
package com.belritra.datacapture.barcode.internal.module.count.ui.toolbar

import android.widget.FrameLayout
import com.belritra.datacapture.barcode.ToolbarToggles
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountToolbarSettings

interface BarcodeCountToolbarHandler {
    fun attachTo(container: FrameLayout)
    fun setToolbarVisible(visible: Boolean)
    fun setEnabled(enabled: Boolean)
    fun isEnabled(): Boolean
    fun setListener(listener: ToolbarToggles?)
    fun getViewHolderOrNull(): BarcodeCountToolbarViewHolder?
    fun updateVisibility()
    fun applyFeedback(mode: BarcodeCount)
    fun isPreferenceOn(key: String): Boolean
    fun setSettings(settings: BarcodeCountToolbarSettings)
    fun savePreference(key: String, value: Boolean)
}
