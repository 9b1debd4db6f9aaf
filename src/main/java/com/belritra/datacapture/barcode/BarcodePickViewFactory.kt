/*
 * Defines how a DataCaptureView is built from pick view settings; the nested Factory cannot be
 * instantiated and only exposes create.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.ui.DataCaptureView

interface BarcodePickViewFactory {
    fun createView(settings: BarcodePickViewSettings): DataCaptureView

    class Factory private constructor() {
        companion object {
            /**
             * Returns a new DefaultBarcodePickViewFactory on every call.
             */
            fun create(context: Context): BarcodePickViewFactory {
                return DefaultBarcodePickViewFactory(context)
            }
        }
    }
}
