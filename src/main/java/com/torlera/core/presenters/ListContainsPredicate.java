/*
 * Accepts a display item when List.contains finds it, that is by equals. The list is kept by
 * reference, so later changes to it affect results, and a null list fails on test.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.List;
import java.util.function.Predicate;

public final class ListContainsPredicate implements Predicate<OrderTemplatesDetailDisplayItem> {

    public final List<OrderTemplatesDetailDisplayItem> items;

    public ListContainsPredicate(List<OrderTemplatesDetailDisplayItem> items) {
        this.items = items;
    }

    @Override
    public final boolean test(final OrderTemplatesDetailDisplayItem input) {
        return items.contains(input);
    }
}
