/*
 * Predicate matching order template items by the rule in
 * OrderTemplatesDetailPresenterImpl.isSameItemRef against a fixed item; any argument that is not
 * an OrderTemplatesDetailDisplayItem throws ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.function.Predicate;

public final class OrderTemplateDetailPredicate implements Predicate {
    public final OrderTemplatesDetailDisplayItem item;

    public OrderTemplateDetailPredicate(OrderTemplatesDetailDisplayItem item) {
        this.item = item;
    }

    @Override
    public final boolean test(Object obj) {
        return OrderTemplatesDetailPresenterImpl.isSameItemRef(this.item, (OrderTemplatesDetailDisplayItem) obj);
    }
}
