// Stand-in for the scanning SDK's spark-scan view internals: scan-button touch contract, UI flags and
// mini preview size.
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.view.View
import com.belritra.datacapture.barcode.GestureType
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview

interface SparkScanViewScanButtonTouchListener : View.OnTouchListener {
    fun getMinimumOffset(): Float
    fun getEndOffset(containerHeight: Int): Float
    fun getStartOffset(containerHeight: Int): Float
    fun setOffset(offset: Float)
    fun setCallback(callback: (GestureType) -> Unit)
    fun setDraggedView(draggedView: View)
    fun setMiniPreview(preview: SparkScanViewMiniPreview)
}

/** Eight toggles of the spark-scan view, under the engine's short names. */
class SparkScanViewUISettings(private val flags: BooleanArray) {
    fun o() = flags[0]
    fun f() = flags[1]
    fun g() = flags[2]
    fun e() = flags[3]
    fun s() = flags[4]
    fun a() = flags[5]
    fun i() = flags[6]
    fun l() = flags[7]
}

enum class SparkScanViewMiniPreviewDimension { REGULAR, EXPANDED }
