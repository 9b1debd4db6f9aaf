/*
 * Builds a PathOverlayView that fills the referenced view group and adds it to that group as its
 * first child. It returns null and creates nothing when the reference no longer holds a group.
 */
package com.belritra.datacapture.barcode

import android.view.View
import android.view.ViewGroup

internal class OverlayViewFactory(
    private val viewHolder: ViewGroupReference
) : () -> View? {

    override fun invoke(): View? {
        // get() can return null, which leads to the null branch below.
        val parent = viewHolder.backingViewReference().get()
        return when (parent) {
            null -> {
                null
            }
            else -> {
                parent.context.let { context ->
                    PathOverlayView(context)
                        .apply {
                            layoutParams =
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        }
                        .also {
                            // Index 0 puts the overlay before every existing child, so under the
                            // default drawing order it is drawn behind them.
                            parent.addView(it, 0)
                        }
                }
            }
        }
    }
}
