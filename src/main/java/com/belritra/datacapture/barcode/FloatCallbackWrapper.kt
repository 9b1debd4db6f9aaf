/*
 * Adapts an untyped value to a Float callback; null or non-Number input makes the cast throw.
 */
package com.belritra.datacapture.barcode

internal class FloatCallbackWrapper(private val callback: (Float) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val inputFloat = (p1 as Number).toFloat()
        callback.invoke(inputFloat)
    }
}
