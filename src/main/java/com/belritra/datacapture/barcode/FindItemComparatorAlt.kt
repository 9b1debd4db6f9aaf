/*
 * Same ordering as FindItemComparator: cards holding the given item sort first, and all others
 * compare equal.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem

class FindItemComparatorAlt(private val item: BarcodeFindItem) : Comparator<FindCardItem> {
    override fun compare(thisItem: FindCardItem, otherItem: FindCardItem): Int {
        val thisIsTracked = thisItem.item == item
        val otherIsTracked = otherItem.item == item
        // For a matching thisItem and a non-matching otherItem, compareValues(false, true) is -1,
        // so the match comes first.
        return compareValues(otherIsTracked, thisIsTracked)
    }
}
