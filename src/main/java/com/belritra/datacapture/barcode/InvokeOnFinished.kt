/*
 * Wraps a callback as a function object that simply invokes it.
 */
package com.belritra.datacapture.barcode

internal class InvokeOnFinished(
    private val onFinished: () -> Unit
) : () -> Unit {
    override fun invoke() = onFinished.invoke()
}
