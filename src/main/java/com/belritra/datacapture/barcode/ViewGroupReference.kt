package com.belritra.datacapture.barcode

import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Weak reference to a parent view, so the holder does not keep it alive.
 */
class ViewGroupReference(viewGroup: ViewGroup) {
    private val reference = WeakReference(viewGroup)

    fun backingViewReference(): WeakReference<ViewGroup> = reference
}
