/*
 * Shows a payment outcome: the full ReceiptPaymentResult, a plain success, or an error message.
 */
package app.presenter;

import com.torlera.core.models.views.ReceiptPaymentResult;

public interface PaymentResultView {

    void showPaymentResult(ReceiptPaymentResult receiptPaymentResult);

    void showPaymentSuccess();

    void showPaymentError(String message);
}
