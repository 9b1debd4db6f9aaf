// Stand-in for the scanning SDK's cache of barcode-pick highlight elements: one element per barcode and
// state, made once; null when the state has not changed.
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider

import android.view.View
import android.widget.ImageView
import com.belritra.datacapture.barcode.BarcodePickIconProvider
import com.belritra.datacapture.barcode.BarcodePickStyleBrushes
import com.belritra.datacapture.barcode.PickElement
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment

interface BarcodePickStyleElement {
    val view: View
}

interface BarcodePickStyleElementProvider<T> {
    fun createElement(trackedBarcode: TrackedBarcode, state: BarcodePickState, previousState: BarcodePickState?): T?
}

class BarcodePickElementsCache<T>(private val factory: (TrackedBarcode, BarcodePickState) -> T) :
    BarcodePickStyleElementProvider<T> {
    private val elements = HashMap<Pair<Int, BarcodePickState>, T>()

    override fun createElement(trackedBarcode: TrackedBarcode, state: BarcodePickState, previousState: BarcodePickState?): T? {
        if (state == previousState) return null
        return elements.getOrPut(trackedBarcode.identifier to state) { factory(trackedBarcode, state) }
    }

    companion object {
        /** Elements are icon views: the state's icon on the state's brush colour. */
        fun create(
            asyncStyleProvider: Any?,
            styleBrushes: BarcodePickStyleBrushes,
            iconProvider: BarcodePickIconProvider,
            styleResponseCacheEnabled: Boolean,
        ): BarcodePickElementsCache<PickElement.Element> = BarcodePickElementsCache { _, state ->
            val context = AppAndroidEnvironment.applicationContext
            PickElement.Element(ImageView(context).apply {
                setImageDrawable(iconProvider.getPickIcon(state).getDrawable(context))
                styleBrushes.brushFor(state).asBrush()?.let { setBackgroundColor(it.fillColor) }
            })
        }
    }
}
