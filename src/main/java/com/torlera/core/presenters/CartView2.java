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
}
