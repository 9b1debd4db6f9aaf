/*
 * Provides the toolbar view by running ContextViewCreator through the layout helper; the result
 * may be null.
 */
package com.belritra.datacapture.barcode

import android.view.View

internal class ViewProviderAction(
    private val owner: BarcodeCountToolbarController
) : () -> View? {
    override fun invoke() =
        owner.layoutHelper.runWithContext(ContextViewCreator(owner))
}
