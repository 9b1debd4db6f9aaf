package com.torlera.core.presenters;

/**
 * The app-expiry check: run when the app starts and each time it comes back.
 */
public interface AppExpirationContract {

    void onStart();

    void onResume();
}
