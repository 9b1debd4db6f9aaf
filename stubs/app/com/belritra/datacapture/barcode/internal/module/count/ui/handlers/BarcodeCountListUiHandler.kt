// Stand-in for the scanning SDK's contract of the count screen's progress list.
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

import android.widget.FrameLayout

interface BarcodeCountListUiHandler {
    fun attachToContainer(container: FrameLayout)
    fun setExpanded(isExpanded: Boolean)
    fun updateListView()
    fun updateCount(count: Int, offset: Int)
}
