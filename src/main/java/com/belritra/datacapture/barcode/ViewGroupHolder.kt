/*
 * Weakly holds a container view group and runs view work only while it is still reachable. Posted
 * actions run on the main thread against the group captured at posting time.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Holds a WeakReference to the container ViewGroup.
 */
class ViewGroupHolder {

    private var viewGroupRef: WeakReference<ViewGroup?>? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Reads null once the group is collected.
     */
    var viewGroup: ViewGroup?
        get() = viewGroupRef?.get()
        set(value) {
            viewGroupRef = WeakReference(value)
        }

    fun runWithContext(action: (Context) -> View?): View? {
        return viewGroup?.let { action(it.context) }
    }

    /**
     * With no view, adds a newly created one. Otherwise it first detaches the view from its
     * parent, since addView rejects a child that already has one.
     */
    fun addOrMoveView(creator: () -> View?, view: View?) {
        if (view == null) {
            creator()?.let {
                viewGroup?.addView(it)
            }
        } else {
            (view.parent as? ViewGroup)?.let { parent ->
                parent.removeView(view)
            }
            viewGroup?.addView(view)
        }
    }

    fun postToViewGroup(action: (ViewGroup) -> Unit) {
        postToViewGroupOrElse(action, DefaultErrorHandler)
    }

    /**
     * onError runs at once on the calling thread when the group is gone.
     */
    fun postToViewGroupOrElse(action: (ViewGroup) -> Unit, onError: () -> Unit) {
        viewGroup?.let { group ->
            mainHandler.post { action(group) }
        } ?: onError()
    }

    private object DefaultErrorHandler : () -> Unit {
        override fun invoke() = Unit
    }

}
