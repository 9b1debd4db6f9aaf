/*
 * Raw Predicate that removeDeletedItems in OrderTemplatesPresenter passes to removeIf, so template
 * items without an EAN are dropped before the response is cached.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.services.GetOrderTemplatesResponse;


import java.util.function.Predicate;

public final class InvalidOrderTemplateItemPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Casts unchecked, so it only accepts OrderTemplateItem or null; null items count as
        // invalid.
        return OrderTemplatesPresenter.isInvalidItem((GetOrderTemplatesResponse.OrderTemplateItem) obj);
    }
}
