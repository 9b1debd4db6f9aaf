/*
 * Turns a payment outcome into a ReceiptPaymentResult for the PaymentResultView, picking the icon,
 * color, texts and button style from the success flag. showResult must come first: it stores
 * amount and success, which onButtonClicked and trackScreen read later.
 */
package com.torlera.core.presenters;

import common.Strings;

import com.torlera.core.models.views.ReceiptPaymentResult;
import com.torlera.core.services.TrackingService;

import platform.ColorResolver;

import app.presenter.PaymentResultView;

import java.text.MessageFormat;

public class ReceiptPaymentPresenter2 implements ReceiptPaymentView2 {
    private final PaymentResultView view;
    private final ColorResolver iconProvider;
    private final TrackingService tracker;
    /**
     * Both stay null and false until showResult runs, so earlier calls take the failure branch
     * with a null amount.
     */
    String amount;
    boolean success;

    public ReceiptPaymentPresenter2(PaymentResultView view,
                                    ColorResolver iconProvider,
                                    TrackingService tracker) {
        this.view = view;
        this.iconProvider = iconProvider;
        this.tracker = tracker;
    }

    @Override
    public void showResult(String amount, boolean success) {
        this.amount = amount;
        this.success = success;
        final String icon = success ? "interface_circle_tick" : "interface_circle_cross";
        final String color = success ? iconProvider.successColor() : iconProvider.errorColor();
        final String headingText = Strings.get(success ? "receipt_payment_heading_success" : "receipt_payment_heading_failure");
        // Only the success message carries the amount, which MessageFormat inserts in place of the
        // pattern's {0} placeholder; the failure text has no placeholder.
        final String messageText = success ? MessageFormat.format(Strings.get("receipt_payment_message_success"), amount) : Strings.get("receipt_payment_message_failure");
        final String buttonText = Strings.get(success ? "order_success_back_home" : "STR_CONFIG_REQUIRED_TRY_AGAIN");
        final String buttonStyle = success ? "ctaButtonSecondary" : "ctaButton";
        view.showPaymentResult(new ReceiptPaymentResult()
                .setIcon(icon)
                .setIconColor(color)
                .setHeading(headingText)
                .setText(messageText)
                .setButtonLabel(buttonText)
                .setButtonStyle(buttonStyle)
        );
    }

    @Override
    public void onButtonClicked() {
        // A failure passes the stored amount back to the view along with the error.
        if (success) {
            view.showPaymentSuccess();
        } else {
            view.showPaymentError(amount);
        }
    }

    @Override
    public void trackScreen() {
        tracker.trackEvent("ReceiptPaymentResult", success ? "success" : "failure");
    }
}
