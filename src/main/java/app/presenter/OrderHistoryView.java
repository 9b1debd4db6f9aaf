/*
 * View contract for the order history list. It takes filter changes as bus events, and it also
 * shows a title, orders, a sort button, search info, hints, errors and confirm dialogs. It opens
 * an order's detail by its number, and it inherits NotificationView's calls.
 */
package app.presenter;

import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderHistoryOverviewDisplayItem;

import java.util.List;

/**
 * Implementers must cover NotificationView as well.
 */
public interface OrderHistoryView extends NotificationView {
    /**
     * Filter changes arrive as a whole BusEvents.OrderHistoryFilterEvent rather than as separate
     * arguments.
     */
    void onFilterEvent(BusEvents.OrderHistoryFilterEvent event);
    void setTitle(String title);
    void showContent();
    void showOrders(List<OrderHistoryOverviewDisplayItem> items);
    void showLoading();
    void fadeOutHint();
    void showSortButton();
    void hideSortButton();
    void showSearchInfo(String text, String searchDate);
    void showSearch(String text, String filterText);
    void showError(ErrorText error);
    void showConfirm(String title, String message, String action);
    void showHint(String text);
    /**
     * The order is addressed only by its number string.
     */
    void openOrderDetail(String orderNumber);
}
