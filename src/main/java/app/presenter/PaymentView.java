/*
 * Payment screen contract: the title, opening the payment URL, the ReceiptPayment, inline and
 * progress-dialog loading, and errors given as ErrorText either inline or in a dialog.
 */
package app.presenter;

import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptPayment;

public interface PaymentView {
    void setTitle(String title);

    void openPaymentUrl(String url);

    void showReceiptPayment(ReceiptPayment receiptPayment);

    void showLoading();

    void hideProgressDialog();

    void showProgressDialog(String message);

    void showError(ErrorText errorProperties);

    void hideLoading();

    void showErrorDialog(ErrorText errorText);

}
