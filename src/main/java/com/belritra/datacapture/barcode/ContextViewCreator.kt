/*
 * Creates the controller's toolbar view for a given context.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.View

internal class ContextViewCreator(
    private val owner: BarcodeCountToolbarController
) : (Context) -> View {
    override fun invoke(context: Context): View {
        val view = owner.createToolbarViewHolder(context).view
        // Runs only after the holder exists, before the view is returned.
        owner.updateButtonTexts()
        return view
    }
}
