/*
 * Builds a SessionView from a mini-preview container, its parent view and a dimension, passing all
 * three through unchanged.
 */
package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewMiniPreviewDimension
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview

internal object MiniPreviewFactory {

    @JvmStatic
    fun create(
        container: SparkScanViewMiniPreview,
        parentContainer: View,
        dimension: SparkScanViewMiniPreviewDimension,
    ): SessionView {
        return SessionView(container, parentContainer, dimension)
    }
}
