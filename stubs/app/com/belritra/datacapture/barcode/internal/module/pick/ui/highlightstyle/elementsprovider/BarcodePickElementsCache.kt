// Stand-in for the scanning SDK's cache of barcode-pick highlight elements: one element per barcode and
// state, made once; null when the state has not changed.
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider

import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

class BarcodePickElementsCache<T>(private val factory: (TrackedBarcode, BarcodePickState) -> T) {
    private val elements = HashMap<Pair<Int, BarcodePickState>, T>()

    fun createElement(trackedBarcode: TrackedBarcode, state: BarcodePickState, previousState: BarcodePickState?): T? {
        if (state == previousState) return null
        return elements.getOrPut(trackedBarcode.identifier to state) { factory(trackedBarcode, state) }
    }
}
