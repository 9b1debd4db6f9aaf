/*
 * View contract for one order history entry: number, status, date, items, a detail display item, a
 * message, loading state and navigation.
 */
package app.presenter;

import common.NavigationTarget;

import com.torlera.core.models.views.OrderHistoryDetailDisplayItem;

import java.util.List;

public interface OrderHistoryDetailView {
    void showOrderNumber(String orderNumber);

    void showStatus(String status);

    void showLoading();

    void showDate(String date);

    void showItems(List items);

    void hideLoading();

    void showMessage(String message);

    void navigate(NavigationTarget target);

    void showDetail(OrderHistoryDetailDisplayItem detail);
}
