/*
 * Display callbacks for the scanning screen, on top of BaseNavView: scan mode, articles, counts,
 * amount picking, several dialog variants, errors, and the scanning steps of start, stop and
 * resume. Confirm prompts report back through the nested ScanCallback and amount choices through
 * AmountCallback.
 */
package app.presenter;

import com.torlera.core.models.presenters.FendeMexScanMode;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.FendeMexArticle;

import common.AmountCallback;

public interface ScanView extends BaseNavView {
    void showNoArticle();

    /**
     * scanMode is an int here but a FendeMexScanMode in setScanMode.
     */
    void showScanMode(int scanMode, String title, String message);

    interface ScanCallback {
        void onConfirm();
    }

    void showLoading();

    void setScanMode(FendeMexScanMode scanMode);

    void showAmountPicker(AmountPickerDisplayItem model, AmountCallback callback);

    void showScanSuccess();

    void showCount(int count);

    void showScanTitle(String title);

    void showDialog(String title, String description);

    void hideDialog();

    void showConfirm(String title, String message, ScanCallback pickerListener);

    void showArticle(FendeMexArticle article, String title);

    void showDialog2(String title, String message);

    void showMessage(String message);

    void showCamera();

    void refresh();

    void showError(ErrorText errorText);

    void clear();

    /**
     * Overload of showDialog with an extra boolean flag.
     */
    void showDialog(String title, String text2, boolean flag);

    void showDialog3(String title, String message);

    /**
     * showError has two overloads: one takes an ErrorText, this one a plain String.
     */
    void showError(String s);

    /**
     * startScanning, stopScanning and resumeScanning control scanning; startCamera and showCamera
     * are separate calls.
     */
    void startScanning();

    void stopScanning();

    void hideLoading();

    void showEmpty2();

    void showInfoMessage(String message);

    void resumeScanning();

    void showRetry2();

    void showSuccess2();

    void showTitle4(String serialNumber);

    void startCamera();
}
