/*
 * An immutable value holding one tracked barcode's identifier, recognition flag, position and
 * scale, compared by all four fields.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.common.geometry.Point

internal data class TrackedBarcodeInfo(
    val identifier: Int,
    val isRecognised: Boolean,
    val position: Point,
    val scale: Float,
)
