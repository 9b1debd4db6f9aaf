/*
 * Raw Predicate over order-template overview rows. It passes the stored search text and the row to
 * OrderTemplatesPresenter.matchesTemplateId.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;


import java.util.function.Predicate;

public final class OrderTemplateSearchPredicate implements Predicate {
    public final String searchText;

    public OrderTemplateSearchPredicate(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Uses the interface's default combination; or and negate below do the same.
     */
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    /**
     * Any object that is not an OrderTemplatesOverviewDisplayItem throws ClassCastException here.
     */
    @Override
    public final boolean test(Object obj) {
        // The match itself is decided entirely by OrderTemplatesPresenter.matchesTemplateId.
        return OrderTemplatesPresenter.matchesTemplateId(this.searchText, (OrderTemplatesOverviewDisplayItem) obj);
    }
}
