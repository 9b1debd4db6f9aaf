/*
 * Declares the contract between the cart screen and the code that drives it. One group of calls
 * shows or changes what the screen displays: loading, messages, dialogs, item lists and single
 * items. A second group takes user events and actions such as clicks, coupons, fast entry, cost
 * units and order templates. Two default methods forward under other names, so implementers only
 * supply the target methods. Being an interface, it holds no state and sets no call order of its
 * own; BasePresenter's members come in through the extends clause.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * Implementers must supply every abstract method below; only changeInputType and selectItemOption
 * have bodies.
 */
public interface CartView extends BasePresenter {
    void updateItemCount(String id, int count);
    void hideLoading();
    void showCartItemDetails(CartDisplayItem.CartItem item);
    void showQuantityError(int quantity, String message);
    void openCartItemEditor(String cartItemId);
    void closeCart();
    void copyCartItem(CartDisplayItem.CartItem item);
    void editCartItem(CartDisplayItem.CartItem cartItem);
    void renameCartItem(String newName, CartDisplayItem.CartItem cartItem);
    void showSuccessMessage(String title, String message);
    void showWarningMessage(String title, String message);
    void showItemAction(DisplayItem displayItem, String message, CartDisplayItem.CartItem cartItem);
    void showErrorMessage(String message);
    void showProductInfo(String productId);
    void updateItemQuantity(String itemId, int quantity);
    void showLoading();
    void showAddToCartDialog(String title, String message);
    void showEncoreActions(CartDisplayItem.EncoreActionsItem encoreActions);
    void showEmptyState();
    /**
     * The list is a raw List, so its element type is not checked at compile time.
     */
    void showAddedProduct(CartDisplayItem.CartItem item, List items);
    void showMessageDialog(String title, String message);
    /**
     * Raw List as well; callers and implementers must agree on the element type themselves.
     */
    void showCartItems(List items);
    void showThreeChoiceDialog(String title, String message, String cartItemId);
    void showEmptyCart();
    void refreshCart();
    void deleteCartItem(CartDisplayItem.CartItem cartItem);
    void clearCart();
    void removeCartItem(CartDisplayItem.CartItem cartItem);
    // The screen's calls under the names it uses for them.

    default void changeInputType(int type, String text) {
        // The input type goes unchanged into showQuantityError's int argument and text into its
        // message, so an implementation sees the type number where it expects a quantity.
        showQuantityError(type, text);
    }

    default void selectItemOption(DisplayItem option, String costUnitType, CartDisplayItem.CartItem cartItem) {
        // costUnitType reaches showItemAction as its message argument; option and cartItem pass
        // through unchanged.
        showItemAction(option, costUnitType, cartItem);
    }

    // The cart presenter's own names for the same jobs.

    void attach();

    void detach();

    void resubscribe();

    void onShow();

    void onItemLongClicked(CartDisplayItem.CartItem item);

    void onItemActionSelected(String action, CartDisplayItem.CartItem item);

    /**
     * Takes the current item list alongside the item, so an implementation can work against that
     * snapshot rather than reloading.
     */
    void deleteItem(CartDisplayItem.CartItem item, List items);

    void onCreateOrderTemplateClicked();

    void onDeleteAllClicked();

    /**
     * Has the same argument shape as selectItemOption, a DisplayItem, a type string and a cart
     * item.
     */
    void onCostUnitPicked(DisplayItem costUnit, String costUnitType, CartDisplayItem.CartItem cartItem);

    void continueOrder();

    void onAdditionCostsClicked(CartDisplayItem.CartItem item);

    void onCostUnitEntered(String costUnit, String identifier, String costUnitType);

    void onLoginFinished(String scanResult);

    void changeItemAmount(CartDisplayItem.CartItem item);

    void shareCartViaEmail();

    void onItemClicked(CartDisplayItem.CartItem item);

    void onFastEntryInfoClicked();

    /**
     * Receives the caller's current list, a raw List like the other list parameters here.
     */
    void deleteAllItems(List currentItems);

    void onEncoreItemSelected(String article, String rewardType);

    void onFastEntryTypeChanged(int selectedType, String article);

    void refresh();

    void onFastEntryClosed();

    void onEncoreActionClicked(CartDisplayItem.EncoreActionsItem targetEncore);

    void onScalePriceClicked(CartDisplayItem.CartItem cartItem);

    void onCouponCodeChanged(String couponCode);

    void onRemoveCouponClicked(String couponCode);

    /**
     * Coupon removal has two entries: onRemoveCouponClicked for the click itself and removeCoupon
     * taking the code directly.
     */
    void removeCoupon(String couponCode);

    void applyCoupon(String couponCode, String source);

    void createOrderTemplate(String name, String description);

    void savePositionText(String positionText, String identifier);

    void addFastEntryItem(String articleOrMaterialNumber, int selectedItem);

    void onFastEntryTextChanged(String searchQuery, int selectedItem);
}
