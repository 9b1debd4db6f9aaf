package app.presenter;

import com.torlera.core.models.presenters.StripeConfiguration;

import java.util.List;

public interface CheckoutView {
    /**
     * Four positional Strings. A swapped argument compiles without any warning.
     */
    void showCardDetails(String cardNumber, String expiry, String name, String billingCountry);

    void showInvalid(String message);

    void showPaymentSuccess();

    void hidePaymentForm();

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showRedirect(String url);

    void dismiss();

    void showPending(String message);

    void showCancelled(String message);

    void showProcessing();

    void showSuccess();

    void showPaymentDetails(String amount, String currency);

    /**
     * The Runnable is handed to the view, so the implementation decides when it runs.
     */
    void showSecureDialog(String title, String message, String action, boolean loading, Runnable callback);

    void showStripeConfiguration(StripeConfiguration configuration);

    void showPaymentMethods(List methods);

    void showFailure(String title, String message);
}
