package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewMiniPreviewDimension
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview

/**
 * The mini preview of a spark-scan session, inside its parent container, at one size.
 */
internal class SessionView(
    val preview: SparkScanViewMiniPreview,
    val parentContainer: View,
    val dimension: SparkScanViewMiniPreviewDimension
)
