/*
 * Declares the calls a cart screen implements: a changed, selected, removed, edited or deleted
 * cart item, and showing a scanned code's metadata with a quantity.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.views.CartDisplayItem;

public interface CartView3 extends BaseView {
    void onCartItemChanged(String oldValue, CartDisplayItem.CartItem newValue);

    void onCartItemSelected(CartDisplayItem.CartItem value);

    void onCartItemRemoved(CartDisplayItem.CartItem value);

    void onCartItemEdit(CartDisplayItem.CartItem cartItem);

    void onCartItemDelete(CartDisplayItem.CartItem cartItem);

    void showScanQuantity(ScanMetaData metaData, int quantity);
}
