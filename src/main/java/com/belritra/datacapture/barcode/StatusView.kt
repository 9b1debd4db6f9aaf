package com.belritra.datacapture.barcode

import android.content.Context
import android.widget.TextView
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountStatus

/**
 * Shows the status of a counted barcode.
 */
class StatusView(context: Context) : TextView(context) {
    var status: BarcodeCountStatus? = null
        private set

    fun setStatus(status: BarcodeCountStatus) {
        this.status = status
        contentDescription = status.name
    }
}
