package app.presenter;

import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptPayment;

/**
 * Screen contract for paying a receipt; errors and warnings both arrive as ErrorText.
 */
public interface PaymentView extends BaseView {

    void showReference(String message);

    void showPayment(ReceiptPayment receiptPayment);

    void showPaymentLoading();

    void hidePaymentDialog();

    void showPaymentMessage(String message);

    void showPaymentErrorText(ErrorText errorProperties);

    void hidePaymentLoading();

    void showPaymentWarning(ErrorText errorText);

}
