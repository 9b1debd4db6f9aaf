/*
 * Consumer that binds a presenter and an item list and forwards each accepted item with them to
 * OrderTemplatesDetailPresenterImpl.deleteSingleItemOf; an item that is not an
 * OrderTemplatesDetailDisplayItem fails the cast with ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;


import java.util.List;
import java.util.function.Consumer;

public final class OrderTemplateConsumer2 implements Consumer {
    public final OrderTemplatesDetailPresenterImpl presenter;
    public final List items;

    public OrderTemplateConsumer2(OrderTemplatesDetailPresenterImpl presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public final void accept(Object obj) {
        OrderTemplatesDetailPresenterImpl.deleteSingleItemOf(this.presenter, this.items, (OrderTemplatesDetailDisplayItem) obj);
    }

    /**
     * Only delegates to the default Consumer.andThen.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
