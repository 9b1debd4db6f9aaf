package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.internal.sdk.common.geometry.Size2

/**
 * A highlight view placed over a tracked barcode, with its state and on-screen box.
 */
class PickView(val view: View, val state: BarcodePickState, val location: Location) {
    class Location(val origin: Point, val size: Size2)
}
