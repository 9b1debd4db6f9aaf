/*
 * A layout-change listener that waits until a view's size differs from the zero size, then calls
 * the callback with that view.
 */
package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.core.internal.sdk.common.geometry.SIZE_2_ZERO
import com.belritra.datacapture.core.internal.sdk.utils.getSize

class ViewSizeWaiter internal constructor(private val callback: (View) -> Unit) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val size = v.getSize()
        if (size != SIZE_2_ZERO) {
            callback(v)
            // Unregistering after the first non-zero size means the callback runs only once.
            v.removeOnLayoutChangeListener(this)
        }
    }
}
