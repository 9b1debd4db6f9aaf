/*
 * Puts find cards whose item equals the given item ahead of all others.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem

class FindItemComparator(private val item: BarcodeFindItem) : Comparator<FindCardItem> {
    override fun compare(thisItem: FindCardItem, otherItem: FindCardItem): Int {
        val thisIsTracked = thisItem.item == item
        val otherIsTracked = otherItem.item == item
        // compareValues orders false before true, so the swapped arguments give a matching
        // thisItem -1; two non-matching cards compare equal.
        return compareValues(otherIsTracked, thisIsTracked)
    }
}
