// Stand-in for the scanning SDK's barcode-pick view: puts the camera preview, the highlight overlay and
// the shutter and exit buttons into the parent view; the shutter stops the drawer and the camera.
package com.belritra.datacapture.barcode.pick.ui

import android.content.Context
import android.view.ViewGroup
import com.belritra.datacapture.barcode.DataCaptureViewWrapper
import com.belritra.datacapture.barcode.internal.module.pick.capture.CameraManager
import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.exitbutton.BarcodePickExitButtonWrapper
import com.belritra.datacapture.barcode.internal.module.pick.ui.guidances.BarcodePickGuidanceHandler
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElementProvider
import com.belritra.datacapture.barcode.internal.module.pick.ui.shutterbutton.BarcodePickShutterButtonWrapper
import com.belritra.datacapture.barcode.pick.capture.BarcodePick
import com.belritra.datacapture.core.capture.DataCaptureContext

class BarcodePickView internal constructor(
    context: Context,
    val parentView: ViewGroup,
    val dataCaptureContext: DataCaptureContext,
    val mode: BarcodePick,
    val settings: BarcodePickViewSettings,
    val cameraManager: CameraManager,
    val highlightProvider: BarcodePickStyleElementProvider<*>,
    val style: BarcodePickDrawer,
    val dataCaptureViewWrapper: DataCaptureViewWrapper,
    val shutterButtonWrapper: BarcodePickShutterButtonWrapper,
    val exitButtonWrapper: BarcodePickExitButtonWrapper,
    val guidanceHandler: BarcodePickGuidanceHandler,
    val basicOverlay: BarcodePickBasicOverlay,
) {
    init {
        dataCaptureContext.setFrameSource(cameraManager.camera)
        parentView.addView(dataCaptureViewWrapper.view)
        parentView.addView(basicOverlay)
        parentView.addView(shutterButtonWrapper.createButton { stop() })
        parentView.addView(exitButtonWrapper.createButton(context))
    }

    private fun stop() {
        style.stop()
        cameraManager.turnOff()
    }
}
