package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class OrderTemplateIdFilter implements Predicate {
    /**
     * Fixed at construction and passed unchanged to every test, null included.
     */
    public final String templateId;

    public OrderTemplateIdFilter(String str) {
        this.templateId = str;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The unchecked cast throws for null items or for items of other types.
        return OrderTemplatesPresenter.isSameTemplate(this.templateId, (OrderTemplatesOverviewDisplayItem) obj);
    }
}
