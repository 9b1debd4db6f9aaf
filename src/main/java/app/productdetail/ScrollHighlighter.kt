/*
 * Smooth-scrolls a RecyclerView until a given item's bottom lines up with the list's bottom, then
 * flashes a translucent highlight over that item. scrollToItem registers a one-shot scroll
 * listener that highlights the item once scrolling goes idle, then starts the scroll. If the item
 * is already in place, it highlights at once. isOffScreen decides that case by comparing the
 * visible bottom edges.
 */
package app.productdetail

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import interpolator.HighlightInterpolator
import ui.ColorResources
import util.ColorHelper

class ScrollHighlighter(
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager?,
    private val context: Context
) {

    /**
     * SNAP_TO_END lines up the target's bottom with the list's bottom, which is the same condition
     * isOffScreen tests for.
     */
    private class SnapToEndScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_END
        }
    }

    fun scrollToItem(position: Int) {

        val scrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(scrollingRecyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    highlightItem(position)

                    scrollingRecyclerView.removeOnScrollListener(this)
                }
            }
        }

        recyclerView.addOnScrollListener(scrollListener)

        val smoothScroller = SnapToEndScroller(context)
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)

        // The item already sits at the snap position, so no scroll event will follow
        if (!isOffScreen(layoutManager?.findViewByPosition(position))) {
            // This removes every scroll listener on the list, not just the one added above.
            recyclerView.clearOnScrollListeners()

            highlightItem(position)
        }
    }

    private fun highlightItem(position: Int) {
        val view = layoutManager?.findViewByPosition(position)
        val color = ColorHelper.withAlpha(
            androidx.core.content.ContextCompat.getColor(context, ColorResources.highlight),
            0.4f
        )
        // Fades the foreground from transparent to the highlight color at alpha 0.4 and back again
        // over 1000 ms. The view is looked up once, so if it is null nothing is drawn.
        val colorAnimation = ValueAnimator.ofArgb(android.graphics.Color.TRANSPARENT, color, android.graphics.Color.TRANSPARENT).apply {
            addUpdateListener { animaton ->
                if (view != null) {
                    val animatedValue = animaton.animatedValue as Int
                    view.foreground = android.graphics.drawable.ColorDrawable(animatedValue)
                }
            }
            duration = 1_000L
            interpolator = HighlightInterpolator()
        }

        colorAnimation.start()
    }

    private fun isOffScreen(view: View?): Boolean {
        val childVisibleRect = Rect()
        val parentVisibleRect = Rect()
        view?.getGlobalVisibleRect(childVisibleRect)
        recyclerView.getGlobalVisibleRect(parentVisibleRect)

        // For example, a list bottom of 1800 and an item bottom of 1800 return false, while an
        // item bottom of 1650 returns true. A null view leaves its rect at zero, so it counts as
        // off screen unless the list bottom is also 0.
        return parentVisibleRect.bottom != childVisibleRect.bottom
    }
}
