package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import java.util.function.Predicate;

/**
 * Predicate over OrderTemplatesOverviewDisplayItem elements that delegates to
 * OrderTemplatesPresenter.hasOtherTemplateId with the captured keyword. Any other element type throws
 * ClassCastException.
 */
public final class OrderTemplateNameFilter implements Predicate<Object> {
    public final String keyword;

    public OrderTemplateNameFilter(String str) {
        this.keyword = str;
    }

    @Override
    public final boolean test(Object obj) {
        return OrderTemplatesPresenter.hasOtherTemplateId(this.keyword, (OrderTemplatesOverviewDisplayItem) obj);
    }
}
