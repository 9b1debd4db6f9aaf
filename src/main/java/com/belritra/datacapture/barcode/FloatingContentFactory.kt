package com.belritra.datacapture.barcode

import android.content.Context
import android.view.View

/**
 * Builds the owner's floating shutter button in the given context.
 */
internal class FloatingContentFactory(private val owner: BarcodeCountButtonsUi) : (Context) -> View {
    override fun invoke(context: Context): View = owner.createFloatingButton(context)
}
