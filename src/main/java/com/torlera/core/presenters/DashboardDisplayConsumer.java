/*
 * Adapts the dashboard presenter to a raw java.util.function.Consumer: each accepted object is
 * cast to a dashboard display item and passed to showDisplayItem, so an object of another type
 * throws ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DashboardDisplayItem;


import java.util.function.Consumer;

public final class DashboardDisplayConsumer implements Consumer {

    public final DashboardPresenter presenter;

    public DashboardDisplayConsumer(DashboardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        presenter.showDisplayItem((DashboardDisplayItem) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
