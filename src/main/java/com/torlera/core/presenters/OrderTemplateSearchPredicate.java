package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Matches order template display items against searchText. test casts its argument, so only
 * OrderTemplatesOverviewDisplayItem instances may be passed; any other type throws
 * ClassCastException.
 */
public final class OrderTemplateSearchPredicate implements Predicate {
    public final String searchText;

    public OrderTemplateSearchPredicate(String searchText) {
        this.searchText = searchText;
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
        // The match itself is decided entirely by OrderTemplatesPresenter.isSameTemplateById.
        return OrderTemplatesPresenter.isSameTemplateById(this.searchText, (OrderTemplatesOverviewDisplayItem) obj);
    }
}
