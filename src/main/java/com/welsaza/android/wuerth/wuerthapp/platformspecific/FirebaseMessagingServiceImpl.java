/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to Countly and Adjust. If Countly
 * is not yet initialized, it is first set up from the Countly key and URL in the config service.
 * Each incoming message is then decoded as a Countly push and shown with the app's small icon.
 * Tapping the notification fires a VIEW intent on the bare app scheme URL. New push tokens go to
 * both Countly and Adjust.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import android.content.Intent;
import android.net.Uri;

import common.AppScheme;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torlera.core.services.ConfigService;

import platform.CountlyInitializer;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.messaging.CountlyPush;

import res.PushIcons;

public class FirebaseMessagingServiceImpl extends FirebaseMessagingService {
    ConfigService configService;
    CountlyInitializer countlyInitializer;

    @Override
    public void onCreate() {
        // Fields are injected before super.onCreate, so configService and countlyInitializer are
        // set before any message is handled.
        dagger.android.AndroidInjection.inject(this);

        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (!Countly.sharedInstance().isInitialized()) {
            countlyInitializer.initialize(configService.getConfig().getCountlyAppKey(), configService.getConfig().getCountlyUrl());
        }

        CountlyPush.Message rawMessage = CountlyPush.decodeMessage(remoteMessage.getData());
        String pushSchemeUrl = AppScheme.getScheme();
        Intent pushSchemeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushSchemeUrl + "://"));
        CountlyPush.displayNotification(getApplicationContext(), rawMessage, PushIcons.notificationSmallIcon, pushSchemeIntent);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        CountlyPush.onTokenRefresh(token);
        // configure adjust to collect push token
        Adjust.setPushToken(token, getApplicationContext());
    }
}
