// Stand-in for the scanning SDK's camera preview view: a FrameLayout that places controls at an anchor
// with a pixel offset (no preview is drawn); making one tells the SDK the application context.
package com.belritra.datacapture.core.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.ui.control.Control
import kotlin.math.roundToInt

class DataCaptureView private constructor(context: Context, val dataCaptureContext: DataCaptureContext?) :
    FrameLayout(context) {
    var zoomGesture: Any? = null

    init {
        AppAndroidEnvironment.applicationContext = context.applicationContext
    }

    fun addControl(control: Control, anchor: Anchor, offset: PointWithUnit) {
        val view = control.view
        (view.parent as? FrameLayout)?.removeView(view)
        val gravity = when (anchor) {
            Anchor.TOP_LEFT -> Gravity.TOP or Gravity.LEFT
            Anchor.TOP_CENTER -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            Anchor.TOP_RIGHT -> Gravity.TOP or Gravity.RIGHT
            Anchor.CENTER_LEFT -> Gravity.CENTER_VERTICAL or Gravity.LEFT
            Anchor.CENTER_RIGHT -> Gravity.CENTER_VERTICAL or Gravity.RIGHT
            Anchor.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.LEFT
            Anchor.BOTTOM_CENTER -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity).apply {
            leftMargin = offset.x.roundToInt()
            topMargin = offset.y.roundToInt()
        })
    }

    fun removeControl(control: Control) {
        removeView(control.view)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, dataCaptureContext: DataCaptureContext?): DataCaptureView =
            DataCaptureView(context, dataCaptureContext)
    }
}
