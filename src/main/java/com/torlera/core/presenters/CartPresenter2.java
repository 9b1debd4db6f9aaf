/*
 * Defines the cart screen's presenter contract on top of BasePresenter, covering loading, empty,
 * checkout, coupon-field and item-error states plus teardown.
 */
package com.torlera.core.presenters;

public interface CartPresenter2 extends BasePresenter {
    void showEmptyCart();

    void showLoading();

    void hideLoading();

    void refresh();

    void updateTotals();

    void clearItems();

    void showCheckout();

    void showQuantityError();

    void showRemovedItem();

    void setCheckoutEnabled(boolean checkoutEnabled);

    @Override
    void destroy();

    void showCouponField();

    void hideCouponField();
}
