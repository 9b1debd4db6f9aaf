/*
 * Raw Predicate that keeps the display items matching one template id, delegating the comparison
 * to OrderTemplatesPresenter.hasTemplateId. The and, negate and or methods call the interface
 * defaults.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;


import java.util.function.Predicate;

public final class OrderTemplateIdFilter implements Predicate {
    public final String templateId;

    public OrderTemplateIdFilter(String str) {
        this.templateId = str;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Any object that is not an OrderTemplatesOverviewDisplayItem makes this cast throw
        // ClassCastException.
        return OrderTemplatesPresenter.hasTemplateId(this.templateId, (OrderTemplatesOverviewDisplayItem) obj);
    }
}
