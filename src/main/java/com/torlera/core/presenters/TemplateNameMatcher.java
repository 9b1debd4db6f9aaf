/*
 * Predicate that holds a uuid and tests each item by passing it, cast to
 * OrderTemplatesDetailDisplayItem, to OrderTemplatesDetailPresenterImpl.matchesUuid; its and,
 * negate and or methods only delegate to the Predicate defaults.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;


import java.util.function.Predicate;

public final class TemplateNameMatcher implements Predicate {
    public final String uuid;

    public TemplateNameMatcher(String uuid) {
        this.uuid = uuid;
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
        return OrderTemplatesDetailPresenterImpl.matchesUuid(this.uuid, (OrderTemplatesDetailDisplayItem) obj);
    }
}
