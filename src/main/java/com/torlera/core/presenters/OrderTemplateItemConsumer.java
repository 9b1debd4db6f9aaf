/*
 * Binds one boolean to a raw Consumer. accept casts each element to
 * OrderTemplatesOverviewDisplayItem, so any other element type fails with ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;


import java.util.function.Consumer;

/**
 * Forwards each item to OrderTemplatesPresenter.setItemSelected, together with the
 * boolean given at construction.
 */
public final class OrderTemplateItemConsumer implements Consumer {
    /**
     * Set once in the constructor and passed unchanged to every accept call.
     */
    public final boolean f$0;

    public OrderTemplateItemConsumer(boolean z) {
        this.f$0 = z;
    }

    @Override
    public final void accept(Object obj) {
        OrderTemplatesPresenter.setItemSelected(this.f$0, (OrderTemplatesOverviewDisplayItem) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
