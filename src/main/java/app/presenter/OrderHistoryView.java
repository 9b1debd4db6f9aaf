package app.presenter;

import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

/**
 * Implementers must cover NotificationView as well as showMessage from BaseView.
 */
public interface OrderHistoryView extends NotificationView, BaseView {
    /**
     * Receives the filter event object itself, not its unpacked values.
     */
    void applyFilterEvent(BusEvents.OrderHistoryFilterEvent event);
    void showTitle(String title);
    void showEmpty();
    void showItems(List items);
    void showLoading();
    void hideLoading();
    void showRefresh();
    void hideRefresh();
    void showDetails(String id, String message);
    void showSummary(String id, String message);
    void showError(ErrorText error);
    void showConfirm(String title, String message, String action);
}
