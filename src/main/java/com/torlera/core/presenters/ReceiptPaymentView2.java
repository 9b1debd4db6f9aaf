/*
 * Contract for presenting a payment result, reacting to its button and tracking the screen.
 */
package com.torlera.core.presenters;

public interface ReceiptPaymentView2 {
    void showResult(String amount, boolean success);
    void onButtonClicked();
    void trackScreen();
}
