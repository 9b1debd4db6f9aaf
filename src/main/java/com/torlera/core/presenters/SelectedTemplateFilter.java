/*
 * Predicate that passes an order-template display item exactly when its isSelected is true, with
 * the and, negate and or methods forwarding to the interface defaults. An argument that is not
 * such an item throws ClassCastException at the cast.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;


import java.util.function.Predicate;

public final class SelectedTemplateFilter implements Predicate<Object> {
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
        return ((OrderTemplatesOverviewDisplayItem) obj).isSelected();
    }
}
