package app.presenter;

import com.torlera.core.models.views.AddProductToSubscriptionDisplayItem;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.SubscriptionsDisplayItem;

import java.util.List;

public interface ProductSubscriptionView extends BaseView {
    void showSubscriptions(SubscriptionsDisplayItem subscriptions);
    void showError(String message);
    void showQuantityPicker(int min, int max, String title, String message);
    void showAddDialog();
    void showAmountPicker(AmountPickerDisplayItem amountPicker);
    /**
     * Takes nested parts of AddProductToSubscriptionDisplayItem, not the whole item.
     */
    void showAddedProduct(AddProductToSubscriptionDisplayItem.AmountData amount, AddProductToSubscriptionDisplayItem.SubscriptionData subscription);
    void showInfo(String message);
    void showConfirm(String title, String message, Callback callback);
    void showLoading();
    void hideLoading();
    void showNotice(String title, String message);
    void hideDialog();
    void showSubscriptionOptions(String title, String message, String action, List options);
    void showTextContent(AddProductToSubscriptionDisplayItem.TextContent textContent);

    /**
     * Has the same shape as the other Callback types in this package but is a separate type. Only
     * lambdas or method references convert between them.
     */
    public interface Callback {
        void onAction();
    }
}
