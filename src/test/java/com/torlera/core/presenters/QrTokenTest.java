/*
 * Drives FendeMexPresenter2 against a local ShopBackend after logging in, so the token and
 * FendeMex services use the session that login stored in the shared PreferencesStore. The
 * presenter's clock is a lambda that reads a one-element array, which lets the test move time
 * forward between calls. One Recorder proxy stands in for the view and another stands in for MQTT,
 * topics and tracking. Assertions read the arguments of the latest recorded view call.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.presenter.QrCodeView;

import backend.ShopBackend;

import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.FendeMexServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TokenServiceImpl;
import com.torlera.core.services.TrackingService;

import common.MqttTopics;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.MqttClient;
import platform.PreferencesStore;
import platform.StoredBranches;

/**
 * Access token screen: a store token is shown as QR code, split into groups for the Buybox, and a
 * token older than its lifetime is replaced by a new one from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class QrTokenTest {

    /**
     * A new backend is made for each test instance; the test starts it and stopBackend stops it
     * even when an assertion fails.
     */
    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void showsTheStoreTokenAndRenewsAnOldOne() throws Exception {
        backend.start(0);
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("token", Context.MODE_PRIVATE));
        // The URL is built from port() rather than from the value passed to start.
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginService login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // The clock lives in an array because the lambda can only capture effectively final
        // locals; reassigning now[0] later changes what the presenter reads.
        DateTime[] now = {new DateTime(2026, 12, 16, 9, 0)};
        Recorder view = new Recorder();
        Recorder host = new Recorder();
        // The view has its own Recorder, so its log holds only view calls; the MQTT client, topic
        // and tracking proxies all write to the host log.
        FendeMexPresenter2 presenter = new FendeMexPresenter2(view.as(QrCodeView.class), new TokenServiceImpl(client),
                () -> now[0], host.as(MqttClient.class), host.as(MqttTopics.class), new StoredBranches(preferences),
                host.as(TrackingService.class), new FendeMexServiceImpl(client, preferences));

        // In the Buybox flow the ten-character token is shown in groups of four, so ABCDEFGHIJ
        // becomes ABCD EFGH IJ.
        presenter.showDialog("ABCDEFGHIJ", "B100", OnboardingFlow.BUYBOX);
        // Index 0 of a recorded call is the method name, so [2] is the second argument passed to
        // showToken.
        assertEquals(FendeMexPresenter2.TokenSize.SMALL, view.await("showToken")[2]);
        assertEquals("ABCD EFGH IJ", view.await("showTokenInfo")[2]);

        presenter.showDialog("OLD", "B100", OnboardingFlow.WUERTH24);
        // Moving the clock on by 120 s before start() makes the OLD token old enough to be
        // replaced by a token from the backend.
        now[0] = now[0].plusSeconds(120);
        presenter.start();
        view.await("hideProgress");
        // stop is called only after hideProgress shows that the renewal has finished.
        presenter.stop();
        // split("-")[1] is the text between the first and the second hyphen of the new token, and
        // it must equal the logged-in user's ID.
        assertEquals(login.getLoginResponse().getUser().getUserID(), ((String) view.await("showToken")[1]).split("-")[1]);
    }
}
