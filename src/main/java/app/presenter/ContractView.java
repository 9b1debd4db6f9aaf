/*
 * View contract for a contract screen: id and start date, details, items and loading state;
 * BaseView adds showMessage.
 */
package app.presenter;

import java.util.List;

public interface ContractView extends BaseView {
    void showContract(String contractId, String startDate);

    void showLoading();

    void hideLoading();

    void showDetails(String title, String message);

    void showItems(List items);
}
