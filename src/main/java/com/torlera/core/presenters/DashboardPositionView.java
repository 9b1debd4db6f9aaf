/*
 * Presenter contract that first shows and later updates a dashboard position along with its query,
 * header and title.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DashboardDisplayItem;

public interface DashboardPositionView extends BasePresenter {
    void showPosition(DashboardDisplayItem.Position position, String query, String header, String title);
    void updatePosition(DashboardDisplayItem.Position position, String query, String header, String title);
}
