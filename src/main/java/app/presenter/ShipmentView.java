/*
 * View contract for shipments: items, shipment lists, details for one shipment and branch, an
 * option chooser, price and quantity, and success, dialog, loading and notice states; BaseView
 * adds showMessage.
 */
package app.presenter;

import java.util.List;

public interface ShipmentView extends BaseView {
    void showEmpty();

    void showLoading();

    void hideLoading();

    void showItems(List items);

    /**
     * Options are passed as a String array together with the title and message.
     */
    void showOptions(String title, String message, String[] options);

    void showDetails(String shipmentId, String branchName, String branchDetails);

    void clearItems();

    void refresh();

    void dismiss();

    void showNotice(String message);

    void showSuccess();

    void hideDialog();

    void showShipments(List shipments);

    void showPrice(String price, String quantity);
}
