/*
 * Asks Firebase Messaging for the device token and, once it arrives, posts it with the stored
 * company code to the push register URL. register returns at once, and the outcome never reaches
 * the caller.
 */
package com.torlera.core.services;

import com.google.firebase.messaging.FirebaseMessaging;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.schedulers.Schedulers;

import platform.PreferencesStore;

/**
 * Registers the device's push token with the shop backend for the chosen company (in the background).
 */
public class PushServiceImpl implements PushService {

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;

    public PushServiceImpl(RemoteClient remoteClient, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
    }

    @Override
    public void register(Object appConfig) {
        // The listener runs when the token task completes; a failed task ends here without a
        // request.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Fire-and-forget on the io scheduler: success is ignored and errors are only
                // printed. Without a stored company code, a fixed default is sent.
                remoteClient.request(new Request(IntershopServiceResponse.class).setUrl("https://{domainWS}/ws/push/register")
                        .setRequestBody(new RemoteClient.Body().put("token", task.getResult())
                                .put("companyCode", preferences.getString("preferences_company_code", "1401"))))
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> { }, error -> ((Throwable) error).printStackTrace());
            }
        });
    }
}
