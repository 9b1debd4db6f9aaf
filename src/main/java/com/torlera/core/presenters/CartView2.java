package com.torlera.core.presenters;

import com.torlera.core.models.views.CartDisplayItem;

/**
 * Cart screen calls: item actions take a CartItem, while titles, messages, warnings and errors
 * take plain strings.
 */
public interface CartView2 extends BasePresenter {

    void showEmptyCart();

    void showError(String str);

    void showWarning(String str);

    void clearItems();

    void showTitle(String str);

    void openExternalUrl(String str);

    void showItemDetails(CartDisplayItem.CartItem cartItem);

    void showSubtitle(String str);

    void removeCartItem(CartDisplayItem.CartItem cartItem);

    void showConfirmation(String str, String str2);

    void copyCartItem(CartDisplayItem.CartItem cartItem);

    void showMessage(String str);

    void trackScreen(String orderToken);

    void refreshCart();

    void checkout(String orderToken);

    void confirmDeleteItem(CartDisplayItem.CartItem cartItem);

    void removeItem(CartDisplayItem.CartItem cartItem);

    void onCartFinished(String orderToken);

    void applyCoupon(String orderToken, String couponCode);

    // The Scan &amp; Go cart screen's calls, by what they do.

    /** The cart of the plant is loaded (title, checkout label, list). */
    default void loadPlant(String plant) {
        checkout(plant);
    }

    /** The screen is shown again: the cart is reloaded, its saved coupon rechecked. */
    default void resume(String plant) {
        trackScreen(plant);
    }

    /** Back to the scanner. */
    default void backToScanner() {
        showEmptyCart();
    }

    /** The checkout of the plant starts (credit limit, store, guide). */
    default void startCheckout(String plant) {
        showMessage(plant);
    }

    /** The item is to be removed, once the user confirms. */
    default void editItem(CartDisplayItem.CartItem cartItem) {
        confirmDeleteItem(cartItem);
    }

    /** The coupon code entered is applied to the cart of the plant. */
    default void updateQuantity(String plant, String couponCode) {
        applyCoupon(plant, couponCode);
    }

    /** The user asks to remove the applied coupon. */
    default void submitCoupon(String couponCode) {
        showError(couponCode);
    }

    /** The removal of the applied coupon is confirmed. */
    default void applyCoupon(String couponCode) {
        onCartFinished(couponCode);
    }
}
