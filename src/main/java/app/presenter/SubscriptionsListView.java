package app.presenter;

import com.torlera.core.models.views.SubscriptionsDisplayItem;

import java.util.List;

/**
 * The subscriptions overview screen as its presenter drives it.
 */
public interface SubscriptionsListView {
    void setTitle(String title);

    void showLoading();

    void hideLoading();

    void hideRefreshing();

    void showSubscriptions(List<SubscriptionsDisplayItem> items);

    void openSubscription(String requisitionId);

    void showDeleteConfirm(String title, String message, String negativeText, String positiveText, String requisitionId);

    void showWarning(String message);

    void showLoadingMessage(String message);

    /** The result of a delete; isError keeps the row, otherwise it goes. */
    void showDeleteResult(String message, String requisitionId, boolean isError);

    /** An error in place of the list, with the icon's name (without its "wbi-" prefix). */
    void showNotification(String icon, String message);
}
