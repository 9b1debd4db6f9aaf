/*
 * Display callbacks for checkout and payment, on top of BaseView: items, totals, card details, and
 * payment states from processing through success, failure, pending or cancelled, along with
 * redirects and the Stripe configuration. updateItem and findItem both key items by
 * FendeMexCheckoutItemId, so an implementer must be able to look up the items it was given.
 */
package app.presenter;

import com.torlera.core.models.views.FendeMexCheckoutItem;
import com.torlera.core.models.views.FendeMexCheckoutItemId;

import java.util.List;
import com.torlera.core.models.presenters.StripeConfiguration;

public interface CheckoutView extends BaseView {

    void showLoading();

    void showItem(String title, String text2, String price, String text4);

    void showItems(String title, String subtitle, List details, String message);

    void showTotals(String title, String subtitle, String photoInfo);

    void showList(List items);

    void showTotal(String title);

    void refresh();

    void showDialog(String title, String text2);

    void showMessage(String title);

    void dismiss();

    /**
     * Takes the new item together with the id it belongs to.
     */
    void updateItem(FendeMexCheckoutItem cartItem, FendeMexCheckoutItemId cartItemId);

    /**
     * Looks up by FendeMexCheckoutItemId, the same id type updateItem takes.
     */
    FendeMexCheckoutItem findItem(FendeMexCheckoutItemId cartItemId);

    /**
     * All four card fields are Strings, so their order is held only by position.
     */
    void showCardDetails(String cardNumber, String expiry, String name, String billingCountry);

    void showInvalid(String message);

    void showPaymentSuccess();

    void hidePaymentForm();

    void hideLoading();

    void showError(String message);

    void showRedirect(String url);

    void showPending(String message);

    void showCancelled(String message);

    void showProcessing();

    void showSuccess();

    void showPaymentDetails(String amount, String currency);

    void showSecureDialog(String title, String message, String action, boolean loading, Runnable callback);

    void showStripeConfiguration(StripeConfiguration configuration);

    void showPaymentMethods(List methods);

    void showFailure(String title, String message);

    void setTitle(String title);
}
