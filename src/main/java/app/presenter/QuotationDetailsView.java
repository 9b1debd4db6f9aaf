/*
 * View contract for quotation details with items, orders, details, success, dialog, progress and
 * loading states, and refresh and dismiss calls; BaseView adds showMessage.
 */
package app.presenter;

import java.util.List;

public interface QuotationDetailsView extends BaseView {
    void showEmpty();

    void showLoading();

    void hideLoading();

    void showItems(List items);

    void showDetails(String title, String message, String action);

    void refresh();

    void showProgress();

    void hideProgress();

    void dismiss();

    void showSuccess();

    void hideDialog();

    void showOrders(List orders);
}
