/*
 * Creates shutter buttons bound to a tap callback and resizes them. Factory.create returns a
 * ShutterButtonProvider for a context and pick view settings.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.Size
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings

interface ShutterButtonFactory {

    fun createButton(callback: () -> Unit): ShutterButton2

    fun setButtonSize(button: ShutterButton2, size: Size)

    companion object Factory {

        fun create(context: Context, settings: BarcodePickViewSettings): ShutterButtonFactory {
            return ShutterButtonProvider(context, settings)
        }
    }
}
