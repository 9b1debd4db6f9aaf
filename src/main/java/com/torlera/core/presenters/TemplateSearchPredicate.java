/*
 * Wraps a captured string as a Predicate, testing each element as an
 * OrderTemplatesDetailDisplayItem through OrderTemplatesDetailPresenterImpl.hasUuid.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.function.Predicate;

public final /* synthetic */ class TemplateSearchPredicate implements Predicate {
    public final /* synthetic */ String f$0;

    public /* synthetic */ TemplateSearchPredicate(String str) {
        this.f$0 = str;
    }

    @Override
    public final boolean test(Object obj) {
        // An element of any other type fails the cast with ClassCastException.
        return OrderTemplatesDetailPresenterImpl.hasUuid(this.f$0, (OrderTemplatesDetailDisplayItem) obj);
    }
}
