package app.presenter;

import com.torlera.core.models.presenters.StripeConfiguration;

import java.util.List;

/**
 * The order summary screen: its rows, the submit button, loading and error states, the dialogs of a
 * failed order and the hand-off to an online payment provider.
 */
public interface SummaryView {

    void showLoading(String message);

    void hideLoading();

    /** Hides the rows while the summary loads or failed to load. */
    void hideContent();

    void showErrorText(String message);

    void hideErrorText();

    /** The summary rows: the delivery address, the positions and the totals (DisplayItems). */
    void showSummary(List rows);

    void showSubmitButton(String text);

    void hideSubmitButton();

    /** The branch has none of the cart's articles in stock. */
    void showStockWarning();

    void showProgress(String message);

    void hideProgress();

    void showError(String title, String message);

    void showAlert(String title, String message, String buttonText, boolean cancelable, Runnable onClose);

    /** A coupon can't be used with click and collect: order without it, or cancel. */
    void showOrderAnywayDialog(String title, String message, String orderAnyway, String cancel);

    void openPaymentUrl(String url);

    void startStripePayment(StripeConfiguration configuration);

    /** The order went through; the confirmation goes to the e-mail address. */
    void showOrderSuccess(String deliveryType, String email);

    void dismiss();
}
