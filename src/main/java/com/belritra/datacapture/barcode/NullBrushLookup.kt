/*
 * A singleton function object that fits any TrackedBarcode-to-Brush slot; it ignores its
 * parameter, so callers always receive null.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

/** Returns no brush for any barcode. */
internal object NullBrushLookup : Function1<TrackedBarcode, Brush?> {

    override fun invoke(p1: TrackedBarcode): Brush? {
        return null
    }
}
