// Stand-in for the scanning SDK's barcode-pick overlay: the layer the pick highlights are added to.
package com.belritra.datacapture.barcode.internal.module.pick.ui

import android.content.Context
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.pick.capture.BarcodePick
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings

class BarcodePickBasicOverlay(context: Context, val mode: BarcodePick, val settings: BarcodePickViewSettings) :
    FrameLayout(context)
