/*
 * Default factory that builds a new DataCaptureView for the stored context on each call; the
 * settings argument is not read.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.ui.DataCaptureView

internal class DefaultBarcodePickViewFactory(private val context: Context) : BarcodePickViewFactory {
    override fun createView(settings: BarcodePickViewSettings): DataCaptureView {
        return DataCaptureView.newInstance(context, null).apply {
            // Setting zoomGesture to null leaves the new view without a zoom gesture.
            zoomGesture = null
        }
    }
}
