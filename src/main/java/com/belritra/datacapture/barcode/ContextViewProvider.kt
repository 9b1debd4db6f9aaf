/*
 * Adapts a BarcodeCountButtonsUi into a Context-to-View function that asks the owner to build its
 * side icon button on each call.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.View

internal class ContextViewProvider(
    private val owner: BarcodeCountButtonsUi,
) : (Context) -> View {
    override fun invoke(context: Context): View =
        owner.createSideIconButton(context)
}
