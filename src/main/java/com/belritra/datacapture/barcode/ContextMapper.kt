/*
 * Adapts a Context into a View by asking BarcodeCountListUi.createListView to build the view for
 * the held listUi.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.View

internal class ContextMapper(
    private val listUi: BarcodeCountListUi
) : (Context) -> View {

    override fun invoke(context: Context): View {
        return BarcodeCountListUi.createListView(
            listUi,
            context
        )
    }
}
