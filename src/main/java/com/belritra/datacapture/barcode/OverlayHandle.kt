package com.belritra.datacapture.barcode

import android.view.View
import android.view.ViewGroup

/**
 * Controls one overlay view: shows, hides, and on release takes it out of its parent.
 */
class OverlayHandle(val view: View) : OverlayController {
    override fun hide() {
        view.visibility = View.GONE
    }

    override fun release() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun setVisible(z: Boolean) {
        view.visibility = if (z) View.VISIBLE else View.GONE
    }

    override fun show() {
        view.visibility = View.VISIBLE
    }
}
