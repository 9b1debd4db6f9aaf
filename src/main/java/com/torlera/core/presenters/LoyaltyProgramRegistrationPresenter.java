/*
 * Drives the loyalty-program registration screen. loadRegistrationInformation fills the form from
 * the saved login response, localized strings and two URLs, one from the session config and one
 * from the privacy settings factory. register runs the service call on the io scheduler and
 * handles the result on the main thread. Success marks the stored session as registered and shows
 * confirmation; failure logs the error and maps its type to a message. Subscriptions live in one
 * CompositeDisposable: stop cancels pending work, and destroy ends it for good.
 */
package com.torlera.core.presenters;

import errors.AlreadyRegisteredException;
import errors.RegistrationAuthorizationException;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.models.services.DoLoyaltyProgramRegistrationResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.LoyaltyProgramRegistrationInformation;
import com.torlera.core.services.LoyaltyProgramService;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;

import ec.PrivacySettingsFactory;
import formatting.NameFormatter;

import views.LoyaltyProgramRegistrationView;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoyaltyProgramRegistrationPresenter implements ConfigView {
    private static final Logger logger = Logger.getLogger(LoyaltyProgramRegistrationPresenter.class.getName());

    private final LoyaltyProgramRegistrationView view;
    private final TrackingService navigator;
    private final ConfigService sessionService;
    private final LoginService userSessionService;
    private final LoyaltyProgramService registrationService;
    private final PrivacySettingsFactory loyaltyConfigProvider;
    /**
     * Holds the in-flight registration subscription. clear() in stop cancels it but leaves the
     * composite usable for the next register call; after dispose() in destroy, RxJava disposes
     * anything added at once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public LoyaltyProgramRegistrationPresenter(
            LoyaltyProgramRegistrationView view,
            TrackingService navigator,
            ConfigService sessionService,
            LoginService userSessionService,
            LoyaltyProgramService registrationService,
            PrivacySettingsFactory loyaltyConfigProvider
    ) {
        this.view = view;
        this.navigator = navigator;
        this.sessionService = sessionService;
        this.userSessionService = userSessionService;
        this.registrationService = registrationService;
        this.loyaltyConfigProvider = loyaltyConfigProvider;
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void loadRegistrationInformation() {
        // The builder below dereferences existingSession.getUser() with no checks, so a login with
        // a user must already be saved when this screen loads.
        LoginResponse existingSession = userSessionService.getLoginResponse();
        LoyaltyProgramRegistrationInformation information =
            new LoyaltyProgramRegistrationInformation()
                .setTitle(Strings.get("customer_loyalty_program_registration_title"))
                .setSubtitle(Strings.get("customer_loyalty_program_collect_description"))
                .setCustomerNumberLabel(Strings.get("login_customer_id"))
                .setCustomerNumber(existingSession.getUser().getCustomerID())
                .setUserLabel(Strings.get("customer_loyalty_program_registration_user"))
                .setUser(
                    NameFormatter.format(
                        existingSession.getUser().getFirstName(),
                        existingSession.getUser().getLastName(),
                        null))
                .setMailLabel(Strings.get("branch_single_email"))
                .setMail(existingSession.getUser().getOrderConfirmationMailAddress())
                .setRegistrationAuthorizationText(Strings.get("customer_loyalty_program_registration_authorization_check_message"))
                .setGtcAndDataProtectionText(Strings.get("customer_loyalty_program_gtc_data_protection_check_message"))
                .setGtcUrl(sessionService.getConfig().getLoyaltyProgramConfig().getTermsAndConditionsUrl())
                .setDataProtectionUrl(loyaltyConfigProvider.getDataProtectionUrl());

        // The view receives the filled form first, then the button title and the screen title.
        view.showRegistrationInformation(information);
        view.setRegisterButtonTitle(Strings.get("customer_loyalty_program_registration_button_title"));
        view.setTitle(Strings.get("customer_loyalty_program_name"));
    }

    @Override
    public void start() {
        navigator.trackScreen("LoyaltyProgramRegistration");
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void register() {
        // Progress is shown before subscribing; both result handlers hide it again.
        view.showProgress(Strings.get("applications_gluefinder_please_wait"));

        // The service call runs on the io scheduler, and observeOn moves the callbacks to the main
        // thread, where they can touch the view.
        disposables.add(
            registrationService.register()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                    this::onRegistrationSucceeded,
                    this::showRegistrationError
                )
        );
    }

    /**
     * The response body is not read; success only updates the locally stored session.
     */
    private void onRegistrationSucceeded(DoLoyaltyProgramRegistrationResponse registrationResponse) {
        LoginResponse existingSession = userSessionService.getLoginResponse();
        // Writing the status back through saveLoginResponse means later reads of the stored login
        // see the user as registered.
        existingSession.getSettings().setCustomerLoyaltyProgramStatus("REGISTERED");
        userSessionService.saveLoginResponse(existingSession);
        navigator.trackLoyaltyProgramRegistered();
        view.hideProgress();
        view.showRegistrationSuccess();
    }

    private void showRegistrationError(Throwable t) {
        // Logger gets an empty string when the throwable has no message; the throwable itself is
        // still attached for the stack trace.
        logger.log(Level.SEVERE, t.getMessage() != null ? t.getMessage() : "", t);
        view.hideProgress();
        view.showError(
            Strings.get("mywuerth_error"),
            errorMessageFor(t),
            Strings.get("STR_OK")
        );
    }

    /**
     * Package-private so the mapping can be called directly. The instanceof checks run in order,
     * and any other throwable gets the unknown-error text.
     */
    String errorMessageFor(Throwable t) {
        if (t instanceof RegistrationAuthorizationException) {
            return Strings.get("customer_loyalty_program_registration_authorization_error_message");
        } else if (t instanceof AlreadyRegisteredException) {
            return Strings.get("customer_loyalty_program_registration_already_registered_error_message");
        } else {
            return Strings.get("customer_loyalty_program_registration_unknown_error_message");
        }
    }

    @Override
    public void setRegisterButtonEnabled(boolean registrationAuthorization, boolean gtcAndDataProtection) {
        // Both checkboxes must be ticked: (true, false) or (false, true) disables the button, and
        // only (true, true) enables it.
        view.setRegisterButtonEnabled(registrationAuthorization && gtcAndDataProtection);
    }
}
