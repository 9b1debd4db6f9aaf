package com.torlera.core.presenters;

import com.torlera.core.models.services.GetOrderTemplatesResponse;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Used with removeIf on template items. It is true for null items and for items without an EAN, as
 * decided by OrderTemplatesPresenter.isInvalidItem.
 */
public final class InvalidOrderTemplateItemPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Any object other than an OrderTemplateItem throws ClassCastException.
        return OrderTemplatesPresenter.isInvalidItem((GetOrderTemplatesResponse.OrderTemplateItem) obj);
    }
}
