/*
 * Collapses the result view: it clears the expanded flag, hides the expanded list and shows the
 * collapsed one.
 */
package com.belritra.datacapture.barcode

import android.view.View

internal class ViewVisibilityAction(private val parentResultView: BarcodeFindResultView) : () -> Unit {
    override fun invoke() {
        parentResultView.expanded = false
        parentResultView.expandedList.visibility = View.GONE
        parentResultView.collapsedList.visibility = View.VISIBLE
    }
}
