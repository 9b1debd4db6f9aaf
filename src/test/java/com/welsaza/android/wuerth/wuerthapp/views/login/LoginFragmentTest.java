package com.welsaza.android.wuerth.wuerthapp.views.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torlera.core.models.presenters.LoginType;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.presenters.LoginPresenter;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;

import app.checkout.LocalizedUrlResolver;
import backend.ShopBackend;
import common.Strings;
import databinding.LoginBinding;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import platform.AppContext;
import platform.PreferencesStore;
import repositories.LoginStore;
import repositories.TrackingRepository;
import support.NavigationHost;
import support.Recorder;
import usecases.CheckLanguageSupportOfCompanyUseCase;
import usecases.OverlayAnimationController;

/** A2: the login screen, by user name, with a wrong password: the backend's refusal is shown and nothing is stored. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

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
    public void wrongPasswordShowsTheError() throws Exception {
        Strings.putAll(Collections.singletonMap("error_login", "Login failed"));
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("login-screen", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        ConfigService config = new RemoteConfigServiceImpl(client, preferences,
                new AppContext(RuntimeEnvironment.getApplication()), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        Recorder store = new Recorder(null);

        NavigationHost host = Robolectric.buildActivity(NavigationHost.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        LoginFragment screen = LoginFragment.newInstance(false, LoginType.USER_NAME);
        LoginPresenter presenter = new LoginPresenter(screen, preferences, preferences, new Recorder(null).as(TrackingRepository.class),
                login, store.as(LoginStore.class), config, new Recorder(new IntershopServiceResponse()).as(TrackingService.class),
                new CheckLanguageSupportOfCompanyUseCase(config), new Recorder(null).as(OverlayAnimationController.class),
                new ShoppingCartServiceImpl(client, preferences));
        screen.presenter = presenter;
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), screen).commitNow();

        LoginBinding binding = LoginBinding.bind(screen.requireView());
        binding.tvUserName.setText("anna.meier");
        binding.tvPassword.setText("wrong");
        binding.btnLogin.performClick();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Login failed", dialog.getContentView().getText().toString());
        assertEquals(0, store.calls.size());
        assertEquals(false, login.isLoggedIn());
    }
}
