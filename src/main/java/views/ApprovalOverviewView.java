package views;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * The carts waiting for the user's approval: the list, a message in its place when there is
 * none or loading failed, and the way to one cart's detail.
 */
public interface ApprovalOverviewView {
    void setTitle(String title);

    void showLoading();

    void hideLoading();

    void showItems(List<DisplayItem> items);

    void showMessage(String title, String message);

    void showDetail(String requestId, String orderId);
}
