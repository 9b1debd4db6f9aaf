/*
 * Shows one card per item in a vertical column inside the scroll view and forwards card clicks to
 * the listener. Expand and collapse share one 250 ms animator from 0 to 1 that feeds the caller's
 * step; animating turns true when an animation starts and false only in onAnimationEnding.
 */
package com.belritra.datacapture.barcode

import android.animation.ValueAnimator
import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView

/**
 * The find result cards one below the other, scrollable. A tap on a card or a swipe across it is
 * reported to the listener; expanding and collapsing animate through a progress callback.
 */
class ExpandedCardList(context: Context) : ScrollView(context) {
    interface Listener {
        fun onCardClick()
        fun onCardSwipe()
    }

    private val cards = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var listener: Listener? = null
    private var expanded = true
    var animating = false
        private set
    var items: List<FindCardItem> = emptyList()
        private set

    init {
        addView(cards)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setItems(items: List<FindCardItem>) {
        this.items = items
        // Clearing first keeps exactly one card per item; each click reads listener at that
        // moment, so a later setListener also reaches existing cards.
        cards.removeAllViews()
        items.forEach { item ->
            cards.addView(CardItemView(context).apply {
                setItem(item)
                elevation = CardItemView.cardElevation
                setOnClickListener { listener?.onCardClick() }
            })
        }
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /** Top of the first card on screen, relative to this list. */
    fun topOffset(): Float = (cards.getChildAt(0)?.top ?: 0) - scrollY.toFloat()

    /**
     * A missing index leaves the scroll position unchanged, yet onScrolled still runs.
     */
    fun scrollToItem(index: Int, onScrolled: () -> Unit) {
        cards.getChildAt(index)?.let { scrollTo(0, it.top) }
        onScrolled()
    }

    /**
     * expanded becomes false only inside the end callback, right before onEnd.
     */
    fun animateCollapse(step: (Float) -> Unit, onEnd: () -> Unit) {
        animate(step) {
            expanded = false
            onEnd()
        }
    }

    /**
     * Sets expanded before animating, unlike collapse, after scrolling the card at index to the
     * top; visible and oldTop are unused.
     */
    fun animateExpand(visible: IntRange, oldTop: Int, index: Int, step: (Float) -> Unit, onEnd: () -> Unit) {
        expanded = true
        cards.getChildAt(index)?.let { scrollTo(0, it.top) }
        animate(step, onEnd)
    }

    fun onAnimationEnding() {
        animating = false
    }

    fun onAnimationEnded() {
        requestLayout()
    }

    private fun animate(step: (Float) -> Unit, onEnd: () -> Unit) {
        animating = true
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            addUpdateListener { step(it.animatedValue as Float) }
            addListener(OverlayAnimationListener(this@ExpandedCardList, onEnd))
            start()
        }
    }
}
