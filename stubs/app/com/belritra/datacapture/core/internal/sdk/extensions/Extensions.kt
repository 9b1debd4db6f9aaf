// Stand-in for the scanning SDK's small Android extensions: density, orientation, main thread, colours,
// units, base64.
package com.belritra.datacapture.core.internal.sdk.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

/** Colour as four 0..1 channels, the form the native side keeps. */
data class NativeColor(val red: Float, val green: Float, val blue: Float, val alpha: Float)

fun Int.toNativeColor(): NativeColor =
    NativeColor(Color.red(this) / 255f, Color.green(this) / 255f, Color.blue(this) / 255f, Color.alpha(this) / 255f)

fun NativeColor.toInt(): Int = Color.argb(
    (alpha * 255).roundToInt(), (red * 255).roundToInt(), (green * 255).roundToInt(), (blue * 255).roundToInt()
)

fun Context.getDisplayDensity(): Float = resources.displayMetrics.density

fun View.getOrientation(): Int = resources.configuration.orientation

fun runOnMainThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) action() else Handler(Looper.getMainLooper()).post(action)
}

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

fun Bitmap.toBase64(): String {
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, out)
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}

/** Pixels for this value: a fraction is taken of size, dips are scaled by density. */
fun FloatWithUnit.toPixels(size: Float, density: Float): Float = when (unit) {
    MeasureUnit.PIXEL -> value
    MeasureUnit.DIP -> value * density
    MeasureUnit.FRACTION -> value * size
}
