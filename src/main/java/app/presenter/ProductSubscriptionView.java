/*
 * View contract for adding a product to a subscription. The caller can show a title, an amount
 * picker, an amount with its packaging unit and EAN, and a subscription selection from overview
 * response entries. It can also show the selected subscription, text content, and progress,
 * success, loading and error states. Errors either stand alone or come with a retry Callback.
 */
package app.presenter;

import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.views.AddProductToSubscriptionDisplayItem;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.SubscriptionsDisplayItem;

import java.util.List;

public interface ProductSubscriptionView {
    void showTitle(String title);
    void showAddingProgress();
    void clearContent();
    /**
     * The nested Callback is passed here, so the implementer can report the user's confirmation
     * back to the caller.
     */
    void showErrorWithRetry(String title, String message, Callback callback);
    void hideProgress();
    void resetAddState();
    void showError(String title, String message);
    void showSuccessMessage(String message);
    void showLoadingMessage(String message);
    void showAmountPicker(AmountPickerDisplayItem amountPicker);
    void showAmountAndSubscription(AddProductToSubscriptionDisplayItem.AmountData amount, AddProductToSubscriptionDisplayItem.SubscriptionData subscription);
    void showSelectedSubscription(SubscriptionsDisplayItem subscription);
    /**
     * amount and packagingUnit are plain ints, shown next to the EAN and the already formatted
     * amount text.
     */
    void showAmount(int amount, int packagingUnit, String ean, String amountText);
    /**
     * The list is typed with response Subscription entries, so the implementer shows them as
     * received along with the dialog texts.
     */
    void showSubscriptionSelection(String title, String positiveText, String negativeText, List<GetSubscriptionsOverviewResponse.Subscription> subscriptions);
    void showTextContent(AddProductToSubscriptionDisplayItem.TextContent textContent);

    /**
     * Single-method callback used only by showErrorWithRetry.
     */
    public interface Callback {
        void onConfirm();
    }
}
