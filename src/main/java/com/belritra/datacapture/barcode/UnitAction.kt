/*
 * Shared no-op action that does nothing and returns Unit.
 */
package com.belritra.datacapture.barcode

internal object UnitAction : () -> Unit {
    override fun invoke() = Unit
}
