/*
 * View contract for the checkout screen, extending BasePresenter. It shows the checkout data,
 * content, an empty cart and loading states, and updates quantities and prices for single items.
 * It also covers attachments, address and order-number dialogs, coupon and delivery errors, and
 * the selected branch.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.CheckoutDisplayItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.FileDisplayItem;
import java.util.Map;

public interface CheckoutView extends BasePresenter {

    void showCheckout(CheckoutDisplayItem checkout);

    void showContent();

    void showEmptyCart();

    void hideLoading();

    void showItemUpdate(DisplayItem item, String quantity);

    void showItemMap(Map<String, FileDisplayItem> attachments);

    void showAttachment(FileDisplayItem attachment);

    void showAddressDialog(String orderNumber, String comment);

    void showOrderNumberReset();

    void showItemPrice(DisplayItem item, String netValue);

    void showCheckoutMessage(String orderNumber);

    void showOrderNumber(String netValue);

    void showTimeframe(String orderNumber);

    void showCouponError(String couponId);

    void showDeliveryError(String couponId);

    void showBranch(String headline);

    void hideCheckoutProgress();
}
