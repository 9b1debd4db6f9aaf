/*
 * Predicate over order-template detail items that passes each item for which
 * OrderTemplatesDetailPresenterImpl.isNotInList answers true for the held list.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.List;
import java.util.function.Predicate;

public final class OrderTemplateFilter implements Predicate {

    public final List items;

    public OrderTemplateFilter(List items) {
        this.items = items;
    }

    @Override
    public final boolean test(Object it) {
        return OrderTemplatesDetailPresenterImpl
                .isNotInList(this.items, (OrderTemplatesDetailDisplayItem) it);
    }
}
