package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;


import java.util.List;
import java.util.function.Consumer;

/**
 * Forwards each item, with the owner and template list, to
 * OrderTemplatesPresenter.deleteSingleTemplate. Items of another type fail the cast.
 */
public final class OrderTemplateConsumer implements Consumer {
    public final OrderTemplatesPresenter owner;
    public final List templates;

    public OrderTemplateConsumer(OrderTemplatesPresenter owner, List templates) {
        this.owner = owner;
        this.templates = templates;
    }

    @Override
    public final void accept(Object item) {
        OrderTemplatesPresenter.deleteSingleTemplate(owner, templates, (OrderTemplatesOverviewDisplayItem) item);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
