package app.presenter;

import common.NavigationTarget;

import com.torlera.core.models.presenters.ScanMetaData;

import java.util.List;

/**
 * Scan result calls on BaseNavView. showLoading and hideLoading sit beside the inherited progress
 * calls.
 */
public interface ScanResultView extends BaseNavView {
    void showSubtitle(String text);

    void showHint(String text);

    void showItems(List itemList);

    /**
     * Confirmation reports through the nested ScanResultCallback.
     */
    void showConfirm(String title, String message, ScanResultCallback pickerListener);

    /**
     * Takes scan metadata plus an int count.
     */
    void showScanResult(ScanMetaData meta, int count);

    void showTitle5(String s);

    void showCamera();

    void showVariants(String title, List items, String title2);

    void showTitle2(String title);

    void showSuccess3();

    void hideRetry2();

    void showOffline2();

    void showRetry3();

    void showEmpty3();

    /**
     * Overloads the inherited showError(). showError(null) resolves here, since only this overload
     * takes an argument.
     */
    void showError(String error);

    void showMessage(String text);

    void clear();

    void refresh();

    void showSearchResult(NavigationTarget searchModel);

    void showDialog(String title, String text2);

    void hideLoading();

    void showLoading();

    interface ScanResultCallback {
        void onConfirm();
    }
}
