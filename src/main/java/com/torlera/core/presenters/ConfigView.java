/*
 * Screen callbacks for registration: loading its information, registering, and enabling the
 * register button from two flags.
 */
package com.torlera.core.presenters;

public interface ConfigView extends BaseView {
    void loadRegistrationInformation();

    void register();

    void setRegisterButtonEnabled(boolean registrationAuthorization, boolean gtcAndDataProtection);
}
