package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountStatus

/**
 * Shows the status of a counted barcode; with no status (NONE) it shows nothing.
 */
class StatusView(context: Context) : TextView(context) {
    var status: BarcodeCountStatus? = null
        private set

    init {
        setTextColor(Color.WHITE)
    }

    fun setStatus(status: BarcodeCountStatus) {
        this.status = status
        contentDescription = status.name
        text = if (status == BarcodeCountStatus.NONE) "" else status.name
    }
}
