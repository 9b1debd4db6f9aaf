/*
 * Shows barcode-find result cards in one of two modes, an expanded card list or a collapsed card
 * list under a collapse button, and switches between them with or without animation. Assigning
 * items pushes the same list into both lists, so either mode shows current data. The expanded flag
 * records the mode. The animated expand goes through animateToItem, which sets the flag when the
 * animation ends; the unanimated paths set it at once. Clicks and swipes on the expanded cards
 * collapse the view only when it holds more than one item.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.math.max

internal class BarcodeFindResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Starts invisible because the view opens expanded. Its id is set here, before layoutChildren
     * uses it as the anchor for both lists' BELOW rules.
     */
    private val collapseButton: TextView = TextView(context).apply {
        id = R.id.sc_collapse_button
        background = context.getDrawable(R.drawable.sc_collapse_button_background)
        setText(R.string.sc_barcode_find_collapse_cards)
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            context.getDrawable(R.drawable.sc_arrow_down), null, null, null)
        compoundDrawablePadding = Dimens.mediumDp
        setPadding(Dimens.mediumDp, 0, Dimens.mediumDp, 0)
        gravity = Gravity.CENTER_VERTICAL
        setOnClickListener { onCollapseClick() }
        visibility = View.INVISIBLE
    }

    internal val collapsedList: CardListView = CardListView(context).apply {
        // The button tracks the list only for negative offsets: an offset of -40 moves it down 40
        // pixels, and any offset of zero or more leaves it at 0.
        setScrollCallback { scrollOffset ->
            collapseButton.translationY =
                max(0f, -scrollOffset.toFloat())
        }
        visibility = View.INVISIBLE
    }

    internal val expandedList: ExpandedCardList = ExpandedCardList(context).apply {
        setListener(CardListListener(this, this@BarcodeFindResultView))
        visibility = View.VISIBLE
    }


    var items: List<FindCardItem> = emptyList()
        set(value) {
            field = value
            expandedList.setItems(value)
            collapsedList.setItems(value)
        }
    /**
     * Starts true to match the initial visibilities: the expanded list is visible, while the
     * collapsed list and the button are not.
     */
    internal var expanded = true

    init {
        layoutChildren()
    }

    fun animateExpanded(expanded: Boolean, animated: Boolean) {
        // Asking for the current mode does nothing, so repeated clicks or swipes start no second
        // animation.
        if (expanded == this.expanded) {
            return
        }
        if (animated) {
            if (expanded) {
                animateToItem(0) {}
            } else {
                // The button appears fully transparent at the height minus one collapsed card,
                // then animates toward 1.0f and the expanded list's top offset while that list
                // runs its collapse.
                collapseButton.apply {
                    visibility = View.VISIBLE
                    alpha = 0.0f
                    translationY = this@BarcodeFindResultView.height.toFloat() - FindCardView.collapsedHeight()
                }
                // Resetting to the first row makes the collapse always land at the top of the
                // collapsed list.
                collapsedList.apply {
                    setSelection(0)
                    scrollTo(0, 0)
                }
                val oldTop = expandedList.topOffset()
                val translation = createViewAnimator(
                    collapseButton,
                    ViewAnimationState.withTarget(ViewAnimationState.fromView(collapseButton), 1.0f, oldTop)
                )
                expandedList.animateCollapse(translation, ViewVisibilityAction(this))
            }
        } else {
            // Without animation, the flag and visibilities change at once, and GONE takes the
            // hidden list out of layout.
            if (expanded) {
                this.expanded = true
                collapsedList.visibility = View.GONE
                expandedList.apply {
                    visibility = View.VISIBLE
                    setExpanded(true)
                }
                collapseButton.visibility = View.INVISIBLE
            } else {
                this.expanded = false
                collapsedList.apply {
                    setSelection(0)
                    scrollTo(0, 0)
                    visibility = View.VISIBLE
                }
                expandedList.apply {
                    visibility = View.GONE
                    setExpanded(false)
                }
            }
        }
    }

    fun expandToItem(item: BarcodeFindItem) {
        // indexOfFirst gives -1 for an absent item, so a missing item and the first item both get
        // a plain expand. For example, index 3 while collapsed animates to card 3, then reorders
        // the items around it.
        val currentItemIndex = items.indexOfFirst { it.item == item }
        if (currentItemIndex <= 0) {
            animateExpanded(true, true)
        } else if (!expanded) {
            animateToItem(currentItemIndex) {
                val newItems = items.sortedWith(FindItemComparator(item))
                items = newItems
            }
        } else {
            // When already expanded, the code scrolls to the card and then reorders with the other
            // comparator; the setter pushes the new order into both lists.
            expandedList.scrollToItem(currentItemIndex) {
                val newItems = items.sortedWith(FindItemComparatorAlt(item))
                items = newItems
            }
        }
    }

    /**
     * The collapsed list's visible range and scroll offset are handed to animateExpand so the
     * expanded cards start from where the collapsed ones were. animateExpand feeds its values to
     * the button's animator, and on completion it sets expanded, hides the button and runs the
     * callback.
     */
    private fun animateToItem(index: Int, callback: () -> Unit) {
        collapsedList.visibility = View.GONE
        expandedList.visibility = View.VISIBLE

        val first = collapsedList.firstVisiblePosition
        val last = collapsedList.lastVisiblePosition
        val oldTop = collapsedList.getScrollOffset()

        // The button heads toward 0f at the height minus one collapsed card, the position the
        // collapse path starts it from.
        val translation = createViewAnimator(
            collapseButton,
            ViewAnimationState.withTarget(
                ViewAnimationState.fromView(collapseButton),
                0f,
                height.toFloat() - FindCardView.collapsedHeight()
            )
        )
        collapsedList.fling(0)
        expandedList.animateExpand(first..last, oldTop, index, { translation(it) }) {
            expanded = true
            collapseButton.visibility = View.INVISIBLE
            callback()
        }
    }

    private fun layoutChildren() {
        // The order of addView sets the drawing order, so the button, added last, is drawn above
        // both lists.
        collapsedList.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .apply {
                addRule(BELOW, collapseButton.id)
                addRule(ALIGN_PARENT_BOTTOM)
            }
        addView(collapsedList)

        expandedList.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            .apply {
                addRule(BELOW, collapseButton.id)
                addRule(ALIGN_PARENT_BOTTOM)
            }
        addView(expandedList)

        collapseButton.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.largeDp).apply {
            addRule(ALIGN_PARENT_TOP)
            addRule(CENTER_HORIZONTAL)
        }
        addView(collapseButton)
    }

    private fun onCollapseClick() {
        if (!expanded) {
            animateExpanded(true, true)
        }
    }

    private fun collapseWithAnimation() {
        animateExpanded(false, true)
    }

    fun requireCollapsedList() {
        // Only touches the collapsed list; there is no further effect.
        collapsedList.javaClass
    }

    fun setCollapseText(text: String?) {
        // Null restores the default collapse label.
        collapseButton.text = text ?: context.getString(R.string.sc_barcode_find_collapse_cards)
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Each dp-to-pixel size is computed on first use and then reused through the Dimens
         * getters.
         */
        private val largeDpProvider = lazy { pxFromDp(36) }
        private val smallDpProvider = lazy { pxFromDp(8) }
        private val mediumDpProvider = lazy { pxFromDp(12) }

        private class CardListListener(
            private val expandedList: ExpandedCardList,
            private val owner: BarcodeFindResultView
        ) : ExpandedCardList.Listener {
            override fun onCardClick() {
                // With more than one card a click collapses the view; with exactly one it only
                // calls requireCollapsedList; with none, nothing happens.
                if (expandedList.items.size > 1) {
                    owner.collapseWithAnimation()
                } else {
                    expandedList.items.firstOrNull()?.let { owner.requireCollapsedList() }
                }
            }

            override fun onCardSwipe() {
                // A swipe collapses the view only when more than one card exists.
                if (expandedList.items.size > 1) {
                    owner.collapseWithAnimation()
                }
            }
        }

        private object Dimens {
            val largeDp: Int get() = largeDpProvider.value
            val mediumDp: Int get() = mediumDpProvider.value
            val smallDp: Int get() = smallDpProvider.value
        }
    }
}
