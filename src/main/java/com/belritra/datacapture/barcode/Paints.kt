/*
 * Bundles fill and stroke paints with their shadows into one value.
 */
package com.belritra.datacapture.barcode

import android.graphics.Paint

internal data class Paints(
    val fill: Paint,
    val stroke: Paint,
    val shadows: List<DrawDataShadow>
)
