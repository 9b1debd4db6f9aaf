package com.belritra.datacapture.barcode

import android.graphics.PointF
import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem

/**
 * Position of a dot and the find item it belongs to, if any.
 */
data class DotInfo(
    val position: PointF,
    val barcodeFindItem: BarcodeFindItem?
)
