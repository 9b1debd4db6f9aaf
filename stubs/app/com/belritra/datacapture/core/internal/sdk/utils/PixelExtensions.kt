// Stand-in for the scanning SDK's dp-to-pixel and view-size helpers (system display density).
package com.belritra.datacapture.core.internal.sdk.utils

import android.content.res.Resources
import android.view.View
import com.belritra.datacapture.core.internal.sdk.common.geometry.Size2
import kotlin.math.roundToInt

fun pxFromDp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun pxFromDp(dp: Int): Int = pxFromDp(dp.toFloat()).roundToInt()

@JvmName("intPxFromDp")
fun Int.pxFromDp(): Int = pxFromDp(this)

fun getSize(view: View?): Size2? = view?.let { Size2(it.width.toFloat(), it.height.toFloat()) }

@JvmName("sizeOf")
fun View.getSize(): Size2 = Size2(width.toFloat(), height.toFloat())
