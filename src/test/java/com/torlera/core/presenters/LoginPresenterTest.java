/*
 * Drives LoginPresenter through a failed and then a successful user-name login against a shared
 * local backend. The presenter gets the real login, config and cart services, while the view,
 * login store and tracking are recorders. The test then checks the recorded view calls, the login
 * store calls and what the presenter wrote to preferences.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.LocalizedUrlResolver;
import app.presenter.MergeCartView;

import backend.ShopBackend;

import com.torlera.core.models.presenters.LoginType;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;

import common.Strings;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;
import repositories.LoginStore;
import repositories.TrackingRepository;
import support.Recorder;
import usecases.CheckLanguageSupportOfCompanyUseCase;
import usecases.OverlayAnimationController;

/** The login form's presenter against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /**
     * Static, so one backend is started before all tests in the class and stopped once after them.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void wrongPasswordShowsTheErrorAndTheRightOneLogsInAndStoresTheLogin() throws Exception {
        // Registers the exact text that the failed attempt must show below.
        Strings.putAll(Collections.singletonMap("error_login", "Login failed"));
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginService login = new LoginServiceImpl(client, preferences);
        ConfigService config = new RemoteConfigServiceImpl(client, preferences,
                new AppContext(RuntimeEnvironment.getApplication()), new LocalizedUrlResolver(preferences));
        // Config is fetched and awaited first because the presenter and the language check are
        // built on it.
        config.fetchRemoteConfig().blockingFirst();
        Recorder view = new Recorder(null);
        Recorder store = new Recorder(null);
        // Unlike the other recorders, this one gets a response object instead of null.
        Recorder session = new Recorder(new IntershopServiceResponse());
        LoginPresenter presenter = new LoginPresenter(view.as(MergeCartView.class), preferences, preferences,
                new Recorder(null).as(TrackingRepository.class), login, store.as(LoginStore.class), config,
                session.as(TrackingService.class), new CheckLanguageSupportOfCompanyUseCase(config),
                new Recorder(null).as(OverlayAnimationController.class), new ShoppingCartServiceImpl(client, preferences));
        // Set before start, so the value is in effect for both attempts below.
        presenter.maxAttempts = 0;
        presenter.start();
        // This recorder logs calls as name[arguments] strings; the whole log is the failure
        // message.
        assertTrue(view.calls.toString(), view.calls.contains("showSubtitle[1401]"));

        presenter.showLoginFields(LoginType.USER_NAME, null, null, null, "anna.meier", "wrong");
        // A wrong password must show the registered message and leave the login store untouched.
        assertEquals("showMessage[Login failed]", view.await("showMessage"));
        assertTrue(store.calls.isEmpty());

        presenter.showLoginFields(LoginType.USER_NAME, null, null, null, "anna.meier", "secret1");
        // After the correct password the view gets reload. The login service then reports logged
        // in, the store's first call is a save, and the login type is stored under its enum name.
        view.await("reload");
        assertTrue(login.isLoggedIn());
        assertTrue(store.calls.get(0), store.calls.get(0).startsWith("save["));
        assertEquals("USER_NAME", preferences.getString("preferences_last_login_type", ""));
        presenter.destroy();
    }
}
