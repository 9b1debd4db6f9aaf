/*
 * View contract for store search: stores, a title, notices, errors and a confirm dialog; BaseView
 * adds showMessage.
 */
package app.presenter;

import java.util.List;

public interface StoreSearchView extends BaseView {
    void showStores(List stores);
    void hideLoading();
    void showNotice(String message);
    void showError(String message);
    void showConfirm(String title, String body, String action);
    void showTitle(String title);
}
