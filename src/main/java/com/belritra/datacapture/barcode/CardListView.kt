/*
 * Shows FindCardItem cards in a ListView stacked from the bottom, padded and spaced by
 * CardDimens.small. The private adapter reads the items list on each call, so setItems swaps the
 * list and notifies the adapter to redraw. Touches above the first card are left unconsumed while
 * the top of the list is showing. Each scroll reports an estimated offset to an optional callback.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView

class CardListView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ListView(context, attrs, defStyleAttr),
    AbsListView.OnScrollListener {

    constructor(context: Context) : this(context, null, 0)

    private var items: List<FindCardItem> = emptyList()

    // Card clicks are routed here; nothing further happens on a click.
    private val clickListener = View.OnClickListener { }

    private val adapter = CardAdapter()
    private var scrollCallback: ((Int) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returns false, so the parent may hand the touch elsewhere, only when the first item is
        // showing and the touch lies above the first child's top, in the empty space over the
        // cards.
        return if (childCount == 0 || firstVisiblePosition > 0 ||
            ev.y.toInt() >= getChildAt(0).top
        ) {
            super.dispatchTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        val scrollCallback = scrollCallback
        if (scrollCallback != null) {
            scrollCallback(
                if (childCount == 0) 0 else {
                    val child = getChildAt(0)
                    // Assumes equal child heights: height 100, first visible position 2, top -30
                    // and padding 8 give 200 + 30 + 8 = 238.
                    child.height * firstVisiblePosition - child.top + paddingTop
                }
            )
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
    }

    fun setScrollCallback(callback: ((Int) -> Unit)?) {
        this.scrollCallback = callback
    }

    fun getScrollOffset(): Int {
        return if (childCount == 0) 0 else {
            val child = getChildAt(0)
            // Unlike the scroll callback, this is only the first child's top less the padding: top
            // 20 with padding 8 gives 12.
            child.top - paddingTop
        }
    }

    fun getItems(): List<FindCardItem> {
        return items
    }

    fun setItems(value: List<FindCardItem>) {
        items = value
        adapter.notifyDataSetChanged()
    }

    private inner class CardAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
            val item = getItem(position) as FindCardItem
            // Reuses convertView only when it is a CardItemView; otherwise a new card is made and
            // gets its elevation and click routing once.
            var view = convertView as? CardItemView
            if (view == null) {
                view = CardItemView(container.context).apply {
                    elevation = CardItemView.cardElevation
                    setOnClickListener { clicked -> clickListener.onClick(clicked) }
                }
            }

            view.setItem(item)
            return view
        }
    }

    init {
        setAdapter(adapter)
        setVerticalFadingEdgeEnabled(true)
        clipChildren = false
        clipToPadding = false
// items are from bottom to top
        isStackFromBottom = true
        setVerticalScrollBarEnabled(false)
        divider = null
        // With no divider drawable, the divider height only leaves a CardDimens.small gap between
        // cards.
        dividerHeight = CardDimens.small
        selector = context.getDrawable(android.R.color.transparent)
        setFadingEdgeLength(CardDimens.small)
        setPadding(CardDimens.small, CardDimens.small, CardDimens.small, CardDimens.small)
        setOnScrollListener(this)
    }
}
