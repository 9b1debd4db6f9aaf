package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Predicate that matches a template detail item against the stored uuid through matchesUuid.
 */
public final class TemplateNameMatcher implements Predicate {
    public final String uuid;

    public TemplateNameMatcher(String uuid) {
        this.uuid = uuid;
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

    /**
     * The cast throws ClassCastException for any object that is not an
     * OrderTemplatesDetailDisplayItem.
     */
    @Override
    public final boolean test(Object obj) {
        return OrderTemplatesDetailPresenterImpl.matchesUuid(this.uuid, (OrderTemplatesDetailDisplayItem) obj);
    }
}
