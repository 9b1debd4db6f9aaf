/*
 * Presenter contract for choosing a receipt payment option and showing a titled message.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.ReceiptPayment;

public interface ReceiptPaymentView extends BasePresenter {
    void selectPaymentOption(ReceiptPayment.PaymentOption paymentOption);
    void showMessage(String title, String message);
}
