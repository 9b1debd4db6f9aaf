package app.presenter;

import common.NavigationTarget;

import java.util.List;

/**
 * An order's detail screen as its presenter drives it: the order's invoices, their download (a
 * locked invoice must be unlocked first) and the products it opens.
 */
public interface InvoiceView {
    void showLoadingScreen();

    void showLoading(String message);

    void hideLoading();

    void finishLoading();

    void showInvoices(List invoices);

    void showError(String message);

    void showAlert(String title, String message, String buttonText);

    void showPermissionDenied();

    void showRationale(String title, String message);

    void saveFile(String url, String fileName);

    void navigate(NavigationTarget target);

    void showToast(String message);
}
