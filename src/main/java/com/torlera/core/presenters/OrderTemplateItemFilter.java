/*
 * Predicate matching shopping cart response items to a fixed order template item by the rule in
 * OrderTemplatesDetailPresenterImpl.hasSameEanOf; any other argument type throws
 * ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.function.Predicate;

public final class OrderTemplateItemFilter implements Predicate {
    public final OrderTemplatesDetailDisplayItem item;

    public OrderTemplateItemFilter(OrderTemplatesDetailDisplayItem item) {
        this.item = item;
    }

    @Override
    public final boolean test(Object obj) {
        return OrderTemplatesDetailPresenterImpl.hasSameEanOf(this.item, (GetShoppingCartResponse.Item) obj);
    }
}
