/*
 * View contract for a location screen: a map position with a focus flag, items, operation and
 * order details, empty and permission-denied states, and a confirm dialog.
 */
package app.presenter;

import java.util.List;

public interface LocationView {
    /**
     * Handed to showConfirm, so the implementer can report the user's confirm or cancel back to
     * the caller.
     */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    void showConfirm(String productId, String collectionNumber, String quantity, String title, Callback callback);

    void showItems(List items);

    void hideLoading();

    void showDetails(String operationId, String orderId);

    void showEmpty();

    void showLocation(double latitude, double longitude, boolean focus);

    void showPermissionDenied();
}
