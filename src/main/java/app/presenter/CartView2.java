/*
 * Screen contract for the cart, built on BaseView: the abstract methods are what an implementation
 * supplies, and the default methods at the end translate the presenter's calls into them. Each
 * default forwards to exactly one abstract method and passes its arguments in the order it
 * received them. Implementing the abstract methods is therefore enough to serve the presenter.
 * Changing a default's target changes what that presenter call does on every cart screen at once.
 */
package app.presenter;

import common.AmountCallback;
import common.NavigationTarget;

import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.FastEntryConfig;

import java.util.List;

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

    void showAmountPicker(AmountPickerDisplayItem displayItem, AmountCallback amountCallback);

    void showFastEntry(FastEntryConfig config);

    void showItemOptions(String buttonText, List option, CartDisplayItem.CartItem cartItem, String url);

    void updateCartItem(String url, String summary, String title, String name, CartDisplayItem.CartItem cartItem);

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

    void setSummaryText(String text);

    void setCartLoading(boolean loading);

    // The cart presenter's calls, each shown by the screen method that does that job.

    default void setTitle(String title) {
        setSummaryText(title);
    }

    default void initViews() {
        // Setting up the views amounts to closing the cart dialog; nothing else is initialised
        // here.
        hideCartDialog();
    }

    default void showLoading() {
        // A presenter's showLoading reaches showCartEmpty, so the empty-state method is what the
        // screen runs for it.
        showCartEmpty();
    }

    default void hideLoading() {
        hideCartLoading();
    }

    default void stopRefreshing() {
        // stopRefreshing is carried out by showCartLoading.
        showCartLoading();
    }

    default void showLoadingMessage(String message) {
        showCartNotice(message);
    }

    default void showItems(List displayItems) {
        showCartItems(displayItems);
    }

    default void clearItems() {
        clearCart();
    }

    default void showError(ErrorText error) {
        showCartError(error);
    }

    default void hideError() {
        // Hiding the error is done by showing the retry state.
        showRetry();
    }

    default void showMessage(String title, String message) {
        showCartInfo(title, message);
    }

    default void showSuccessMessage(String message) {
        showCartToast(message);
    }

    default void showContinueButton(String title) {
        showCartTitle(title);
    }

    default void hideContinueButton() {
        // hideContinueButton is carried out by hideKeyboard.
        hideKeyboard();
    }

    default void setCreateOrderTemplateEnabled(boolean enabled) {
        setCheckoutEnabled(enabled);
    }

    default void setDeleteAllEnabled(boolean enabled) {
        setCartEditable(enabled);
    }

    default void setShareEnabled(boolean enabled) {
        // The share flag passes unchanged to setCartRefreshing, so true and false map one to one.
        setCartRefreshing(enabled);
    }

    default void setFastEntryPlaceholder(String placeholder) {
        // The placeholder string is handed to showRemovedItem as its name argument.
        showRemovedItem(placeholder);
    }

    default void clearFastEntryInput() {
        // Clearing the fast-entry input forwards to showCheckout, which takes no arguments.
        showCheckout();
    }

    default void hideFastEntry() {
        clearSelection();
    }

    default void showSearchProgress(boolean loading) {
        // The search-progress flag passes unchanged to setCartLoading.
        setCartLoading(loading);
    }

    default void showSearchResults(List items) {
        showCartList(items);
    }

    default void showItemMenu(List actions, CartDisplayItem.CartItem item) {
        // The action list becomes the items argument of replaceCartItem, with the cart item passed
        // alongside.
        replaceCartItem(actions, item);
    }

    default void showDeleteItemDialog(String title, String message, String positive, String negative, CartDisplayItem.CartItem item) {
        // Strings pass by position: title, message, positive and negative arrive as the url,
        // summary, title and name of updateCartItem.
        updateCartItem(title, message, positive, negative, item);
    }

    default void showDeleteAllDialog(String title, String message, String positive, String negative) {
        // By position, title, message, positive and negative become the url, articleNumber,
        // definition and uri of showArticleDetails.
        showArticleDetails(title, message, positive, negative);
    }

    default void showPositionTextDialog(String title, String text, String positive, String negative, String identifier) {
        // The identifier lands in showAddressForm's last parameter, country; the other four
        // strings fill url, street, postcode and city in order.
        showAddressForm(title, text, positive, negative, identifier);
    }

    default void showRemoveCouponDialog(String title, String message, String positive, String negative, String couponCode) {
        // couponCode arrives as the status parameter of showShippingOptions, after the four dialog
        // strings.
        showShippingOptions(title, message, positive, negative, couponCode);
    }

    default void showCreateOrderTemplateDialog(String title, String message, String nameHint, String descriptionHint, String positive, String negative) {
        // All six strings keep their order, so nameHint and descriptionHint fill the url and
        // definition slots of showOrderSummary.
        showOrderSummary(title, message, nameHint, descriptionHint, positive, negative);
    }

    default void showCostUnitTextInput(String title, String defaultValue, String identifier, String costUnitType) {
        // costUnitType arrives as minQuantity, after title, defaultValue and identifier.
        showQuantityPicker(title, defaultValue, identifier, costUnitType);
    }

    default void showCostUnitList(String title, List options, CartDisplayItem.CartItem item, String costUnitType) {
        showItemOptions(title, options, item, costUnitType);
    }

    default void showEncoreSelection(List items, String title, String cancel) {
        // title fills the subtitle slot of showShipments and cancel fills its title slot.
        showShipments(items, title, cancel);
    }

    default void showAdditionCosts(List items, String title, String positive) {
        showItemsForOrder(items, title, positive);
    }

    default void showScalePrices(String title, String subtitle, List items) {
        // title and subtitle become articleNumber and manufacturerName, and the list stays last.
        showSelection(title, subtitle, items);
    }

    default void showTermsDialog(String title, String message) {
        showCartMessage(title, message);
    }

    default void openEmail(String subject, String body) {
        // Subject and body are passed to showPrompt as its message and button text.
        showPrompt(subject, body);
    }

    default void openProduct(NavigationTarget target) {
        showCartProduct(target);
    }

    default void showLogin() {
        // showLogin is carried out by navigateBack.
        navigateBack();
    }

    default void openCheckout() {
        showCartTotal();
    }

    default void showAddressSelection() {
        // Showing the address selection triggers refreshCart.
        refreshCart();
    }

    default void showDeliveryAddressRequired() {
        dismissCartProgress();
    }

    default void showFastEntryInfo() {
        scrollToTop();
    }
}
