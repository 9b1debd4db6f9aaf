package views;

import com.torlera.core.models.views.OrderHistoryDetailDisplayItem;

import common.NavigationTarget;

import java.util.List;

/**
 * The detail of an order of the history: the order, its parcels' tracking (a button, a choice of
 * parcels, or a note that there is none) and the way to an ordered article.
 */
public interface OrderHistoryDetailScreen {
    void showLoading();

    void hideLoading();

    void showDetail(OrderHistoryDetailDisplayItem detail);

    void showError(String message);

    void showTrackingButton(String title);

    void showTrackingUnavailable(String message);

    void showTrackingSelection(List<OrderHistoryDetailDisplayItem.TrackingUrls> trackingUrls);

    void openUrl(String url);

    void navigateTo(NavigationTarget target);
}
