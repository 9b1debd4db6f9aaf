/*
 * Predicate that casts each element to OrderTemplatesDetailDisplayItem and returns its isFiltered
 * value; any other element type throws ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.function.Predicate;

/**
 * Runtime representation of:
 *
 * <code>
 * (item) -> item.isFiltered()
 * </code>
 */
public final class FilteredOrderTemplatePredicate implements Predicate {
    @Override
    public final boolean test(Object item) {
        return ((OrderTemplatesDetailDisplayItem) item).isFiltered();
    }
}
