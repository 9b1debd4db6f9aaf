/*
 * Callback that makes the given toast view visible when invoked.
 */
package com.belritra.datacapture.barcode

import android.view.View

internal class ShowViewAction(
    private val view: ToastView
) : () -> Unit {
    override fun invoke() {
        view.visibility = View.VISIBLE
    }
}
