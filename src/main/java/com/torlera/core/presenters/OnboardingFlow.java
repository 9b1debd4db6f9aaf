/*
 * Names the onboarding variants that a screen can run.
 */
package com.torlera.core.presenters;

public enum OnboardingFlow {
    DEFAULT, WUERTH24, WUERTH24_CHECKOUT_GUIDE, BUYBOX, BUYBOX_LOGIN_CREDENTIALS
}
