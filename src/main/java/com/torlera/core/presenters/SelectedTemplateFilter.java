package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * test casts without checking, so a null item or one of another type throws instead of returning
 * false.
 */
public final class SelectedTemplateFilter implements Predicate {
    /**
     * and, negate and or delegate to the shared default combinators.
     */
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
        return ((OrderTemplatesOverviewDisplayItem) obj).isSelected();
    }
}
