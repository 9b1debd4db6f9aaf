/*
 * View contract for showing an order, ending loading and reporting errors.
 */
package com.torlera.core.presenters;

public interface OrderPresenter extends BaseView {
    void showOrder(String orderId);
    void hideLoading();
    void showOrderError(String title);
}
