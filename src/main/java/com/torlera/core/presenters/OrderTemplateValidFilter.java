/*
 * Predicate over order-template display items that passes an item when
 * OrderTemplatesPresenter.isNotSelected accepts it. The and, negate and or methods only forward to
 * the interface defaults.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;


import java.util.function.Predicate;

public final class OrderTemplateValidFilter implements Predicate<Object> {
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
        return OrderTemplatesPresenter.isNotSelected((OrderTemplatesOverviewDisplayItem) obj);
    }
}
