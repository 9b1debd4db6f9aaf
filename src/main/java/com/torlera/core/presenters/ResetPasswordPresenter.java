/*
 * Runs the password-reset screen. showEmptyCart fills the form with its texts, and showCartDialog
 * validates the entered identifiers and sends the reset request on the io scheduler, with the
 * outcome shown on the main thread. The request's subscription lives in a CompositeDisposable that
 * stop clears and destroy disposes.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.models.services.ResetPasswordResponse;
import com.torlera.core.models.views.ResetPasswordDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import app.presenter.PasswordResetView;

public class ResetPasswordPresenter implements EmptyCartView {
    private final PasswordResetView view;
    private final LoginService service;
    private final TrackingService tracker;
    private final ConfigService settings;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public ResetPasswordPresenter(
            PasswordResetView view,
            LoginService service,
            TrackingService tracker,
            ConfigService settings
    ) {
        this.view = view;
        this.service = service;
        this.tracker = tracker;
        this.settings = settings;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Success is reported through showResetError, with the reset title and the success message,
     * after the loading indicator is hidden.
     */
    private void onResetSucceeded(ResetPasswordResponse response) {
        view.hideResetLoading();
        view.showResetError(
                Strings.get("title_activity_reset_password"),
                Strings.get("reset_password_success_message")
        );
    }

    /**
     * Every failure, whatever the throwable, shows the same network error text through
     * showEmailSent.
     */
    private void onResetFailed(Throwable throwable) {
        view.hideResetLoading();
        view.showEmailSent(Strings.get("error_reset_password_network"));
    }

    @Override
    public void showCartDialog(String customerId, String partnerId, String username) {
        // Customer login needs both the customer id and the partner id to be non-empty. A null
        // argument throws a NullPointerException here.
        boolean hasCustomer = customerId.length() > 0 && partnerId.length() > 0;
        // The username counts, and is read at all, only when the config enables username login.
        // For example, customer "123" with an empty partner id and username login off fails both
        // checks and shows the general error.
        boolean hasUsername = settings.getConfig().isUserNameLogin() && username.length() > 0;

        if (!hasCustomer && !hasUsername) {
            view.showEmailSent(Strings.get("error_reset_password_general"));
            return;
        }

        // When both kinds of identifier are usable, the customer number is the one tracked, but
        // all three values are passed to resetPassword either way.
        String eventParam = hasCustomer ? "customernumber" : "username";
        tracker.trackPasswordReset(eventParam);
        view.hideResetForm();
        disposables.add(
                service
                        .resetPassword(customerId, partnerId, username)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(this::onResetSucceeded, this::onResetFailed)
        );
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showEmptyCart() {
        view.showResetResult(
                new ResetPasswordDisplayItem()
                        .setCustomerHint(Strings.get("login_customer_id"))
                        .setPartnerHint(Strings.get("login_partner_id"))
                        .setUserNameHint(Strings.get("login_user_name"))
                        .setButtonText(Strings.get("reset_passwort_button"))
                        .setDescription(Strings.get("reset_password_description"))
                        .setOrText(Strings.get("general_or"))
        );

        // With username login enabled, the view also gets clearResetForm after the texts are set.
        if (settings.getConfig().isUserNameLogin()) {
            view.clearResetForm();
        }
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void start() {
        tracker.trackScreen("ResetPassword");
    }
}
