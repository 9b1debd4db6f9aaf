/*
 * Keeps one count list view and an expanded flag, and places the view in a container frame. The
 * companion's createListView builds the view 48dp tall at the top, with side margins chosen by
 * orientation, and stores it on the ui. The other methods then reach the view through safe calls.
 * attachToContainer hands the container to the presenter, adds or moves the view through
 * ListAttachAction and collapses it. setExpanded only records the flag, and updateListView applies
 * it later.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.internal.module.count.ui.handlers.BarcodeCountListUiHandler
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class BarcodeCountListUi(private val context: Context) : BarcodeCountListUiHandler {

    internal val presenter = ViewGroupHolder()

    private var listView: BarcodeCountListView? = null
    private var expanded = true

    fun getListView(): BarcodeCountListView? = listView

    override fun attachToContainer(container: FrameLayout) {
        presenter.viewGroup = container
        presenter.addOrMoveView(ListAttachAction(this), listView)
        // Collapsed here whatever the stored flag says; the flag only takes effect again on the
        // next updateListView.
        listView?.setExpanded(false)
    }

    override fun setExpanded(isExpanded: Boolean) {
        expanded = isExpanded
    }

    override fun updateListView() {
        listView?.setExpanded(expanded)
        if (expanded) {
            listView?.run {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 48.pxFromDp(), Gravity.TOP
                )
                val margin =
                    if (this@BarcodeCountListUi.context.isLandscape()) largeMargin else smallMargin
                params.marginStart = margin
                params.marginEnd = margin
                layoutParams = params
            }
        }
    }

    override fun updateCount(count: Int, offset: Int) {
        presenter.postToViewGroup {
            // Offset is set before count within the same posted block.
            getListView()?.setOffset(offset)
            getListView()?.setCount(count)
        }
    }

    companion object {

        private val smallMargin = 16.pxFromDp()
        private val largeMargin = 80.pxFromDp()

        fun createListView(ui: BarcodeCountListUi, context: Context): BarcodeCountListView {
            val listView = BarcodeCountListView(context, null, 0)
            listView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 48.pxFromDp(), Gravity.TOP
            ).apply {
                val margin = if (ui.context.isLandscape()) largeMargin else smallMargin
                marginStart = margin
                marginEnd = margin
            }
            ui.listView = listView
            return listView
        }
    }
}
