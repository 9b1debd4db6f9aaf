package views;

import java.util.List;

/**
 * The offline scan screen: the scans queued while offline, sent to the cart or deleted.
 */
public interface OfflineScanView {

    void showDialog(String title, String message, String positive, String negative);

    void showLoadingMessage(String message);

    void hideLoading();

    void showMessage(String message);

    void showErrorDialog(String title, String message);

    void showScanResults(List scanResults);

    void dismiss();
}
