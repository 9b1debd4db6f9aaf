/*
 * Consumer that casts each element to DashboardDisplayItem.PositionGroup and passes it to the
 * stored view's showDashboardItem; any other type throws ClassCastException.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DashboardDisplayItem;

import app.presenter.DashboardView;

import java.util.function.Consumer;

public final class PositionGroupConsumer implements Consumer {
    public final DashboardView view;

    public PositionGroupConsumer(DashboardView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object object) {
        this.view.showDashboardItem((DashboardDisplayItem.PositionGroup) object);
    }
}
