/*
 * Display callbacks for scan results, on top of BaseNavView. These cover results and variants, and
 * the scanner's life from setup through pause, resume and stop. They also cover auto-scan and the
 * scan button's visibility, multi-scan queueing, permission and confirm prompts, and navigation to
 * targets, external URLs or a web view. Confirm and permission prompts report back through the
 * nested ScanResultCallback.
 */
package app.presenter;

import com.torlera.core.models.views.MultipleProductDisplayItem;

import common.NavigationTarget;

import com.torlera.core.models.presenters.ScanMetaData;

import java.util.List;

public interface ScanResultView extends BaseNavView {
    void showSubtitle(String text);

    void showHint(String text);

    void showItems(List itemList);

    void showConfirm(String title, String message, ScanResultCallback pickerListener);

    /**
     * Receives the scan metadata together with a count.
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

    void showError(String error);

    void showMessage(String text);

    void clear();

    void refresh();

    void showSearchResult(NavigationTarget searchModel);

    void showDialog(String title, String text2);

    void hideLoading();

    void showLoading();

    /**
     * Its single method, onConfirm, is the callback passed to showConfirm and
     * showPermissionDialog.
     */
    interface ScanResultCallback {
        void onConfirm();
    }

    void close();

    /**
     * setUpScanner, pauseScanner, resumeScanner and stopScanner are separate steps of the
     * scanner's life.
     */
    void setUpScanner();

    void pauseScanner();

    void resumeScanner();

    void stopScanner();

    void onViewPaused();

    void enableAutoScan();

    void disableAutoScan();

    void showScanButton();

    void hideScanButton();

    void showInfoText(String text);

    void hideInfoText();

    void showLoading(String message);

    void showAlert(String title, String message);

    void showPermissionDialog(String title, String message, ScanResultCallback callback);

    void showManualInput();

    void showMultiScanMode();

    void showSettings();

    void showSelection(String title, List items, String cancelText);

    /**
     * The only typed list here; the other lists are raw.
     */
    void showScanResults(List<MultipleProductDisplayItem> scanResults);

    void onCodeScanned();

    void onScanQueued();

    void setAddButtonText(String text);

    void resetScanArea();

    void resetToolbar();

    void navigateTo(NavigationTarget target);

    void openExternalUrl(String url);

    void openWebView(String url);
}
