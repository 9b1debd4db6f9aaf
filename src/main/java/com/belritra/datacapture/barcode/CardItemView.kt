/*
 * Shows one find item's data as text on a white card, padded on both sides by the small spacing
 * and never shorter than a collapsed card.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * One find result card: shows the data of its item.
 */
class CardItemView(context: Context) : TextView(context) {
    var item: FindCardItem? = null
        private set

    init {
        setBackgroundColor(Color.WHITE)
        gravity = Gravity.CENTER_VERTICAL
        minHeight = FindCardView.collapsedHeight().toInt()
        setPadding(CardDimens.small, 0, CardDimens.small, 0)
    }

    /**
     * Stores the whole item, readable through item, but displays only its data string.
     */
    fun setItem(item: FindCardItem) {
        this.item = item
        text = item.item.data
    }

    companion object {
        val cardElevation: Float by lazy { pxFromDp(2f) }
    }
}
