package app.presenter;

import common.AmountCallback;
import common.NavigationTarget;

import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.FastEntryConfig;

import java.util.List;

/**
 * Screen contract for the cart screen, covering its list, dialogs, pickers, item editing and
 * navigation.
 */
public interface CartView2 extends BaseView {

    void showCartNotice(String message);

    void showCartLoading();

    void hideCartLoading();

    void showCartList(List items);

    void setCartEditable(boolean enabled);

    void setCartRefreshing(boolean refreshing);

    void refreshCart();

    void showCartTitle(String id);

    void showCartTotal();

    void showCartError(ErrorText error);

    void showCartToast(String message);

    void clearCart();

    void showCartInfo(String id, String message);

    void showCartEmpty();

    void showCartMessage(String title, String message);

    void showRetry();

    void showPrompt(String message, String positiveButtonText);

    void showShippingOptions(String shipment_url, String buttonText, String menuText, String hint, String status);

    void hideCartDialog();

    void dismissCartProgress();

    void showQuantityPicker(String id, String articleNumber, String quantityLabel, String minQuantity);

    /**
     * The view gets the callback along with the item, and the view decides when to invoke it.
     */
    void showAmountPicker(AmountPickerDisplayItem displayItem, AmountCallback amountCallback);

    void showFastEntry(FastEntryConfig config);

    void showItemOptions(String buttonText, List option, CartDisplayItem.CartItem cartItem, String url);

    /**
     * The cart item is passed back so the view can tell which row the new values belong to.
     */
    void updateCartItem(String url, String summary, String title, String name, CartDisplayItem.CartItem cartItem);

    /**
     * The items are given together with the cart item they belong to.
     */
    void replaceCartItem(List items, CartDisplayItem.CartItem cartItem);

    void showSelection(String articleNumber, String manufacturerName, List displayItems);

    void showShipments(List items, String subtitle, String title);

    void showItemsForOrder(List displayItems, String subtitle, String title);

    void showCartItems(List items);

    void showRemovedItem(String name);

    void setCheckoutEnabled(boolean enabled);

    void scrollToTop();

    void showCartProduct(NavigationTarget navigationTarget);

    void showArticleDetails(String url, String articleNumber, String definition, String uri);

    void setQuantityEditable(boolean enabled);

    void showAddressForm(String url, String street, String postcode, String city, String country);

    void hideKeyboard();

    void showCheckout();

    void navigateBack();

    void showOrderSummary(String label, String quantity, String url, String definition, String type, String messageButtonText);

    void clearSelection();
}
