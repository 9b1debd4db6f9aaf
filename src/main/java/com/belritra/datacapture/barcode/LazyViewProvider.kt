/*
 * Produces a nullable view on each call by having the owner's floating container run a
 * FloatingContentFactory built from the same owner.
 */
package com.belritra.datacapture.barcode

import android.view.View

internal class LazyViewProvider(
    private val owner: BarcodeCountButtonsUi,
) : () -> View? {
    override fun invoke(): View? =
        owner.floatingContainer.runWithContext(FloatingContentFactory(owner))
}
