// Stand-in for the scanning SDK's barcode-pick guidance handler (holds where guidance would be shown).
package com.belritra.datacapture.barcode.internal.module.pick.ui.guidances

import android.content.Context
import com.belritra.datacapture.barcode.ContainerProvider
import com.belritra.datacapture.barcode.OverlayProvider

class BarcodePickGuidanceHandler private constructor(
    private val context: Context,
    private val viewSizeProvider: ContainerProvider,
    private val overlayModelViewProvider: OverlayProvider,
) {
    companion object {
        fun create(context: Context, viewSizeProvider: ContainerProvider, overlayModelViewProvider: OverlayProvider) =
            BarcodePickGuidanceHandler(context, viewSizeProvider, overlayModelViewProvider)
    }
}
