/*
 * Wraps a fixed editable flag in a Consumer that casts each item to
 * OrderTemplatesDetailDisplayItem and passes both to
 * OrderTemplatesDetailPresenterImpl.setItemEditable; any other type fails with ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;


import java.util.function.Consumer;

public final class OrderTemplateDetailConsumer implements Consumer {

    public final boolean isEditable;


    public OrderTemplateDetailConsumer(boolean editable) {
        this.isEditable = editable;
    }

    @Override
    public final void accept(Object item) {
        OrderTemplatesDetailPresenterImpl.setItemEditable(this.isEditable, (OrderTemplatesDetailDisplayItem) item);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
