package com.welsaza.android.wuerth.wuerthapp.views.login;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.FullscreenActivity;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.MainActivity;

import account.CompanySelectionFragment;
import backend.ShopBackend;
import common.Strings;
import databinding.LoginBinding;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import platform.PreferencesStore;
import repositories.StoredLogins;

/**
 * A2: the login screen as the app opens it (showLogin), by customer and partner number: a wrong
 * password shows the backend's refusal and stores nothing; the right one logs in and keeps the
 * login among the stored ones.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** Starts the app from its launcher to the tab host and opens the login screen as the app does (showLogin). */
    private static FullscreenActivity openLogin() {
        Context app = RuntimeEnvironment.getApplication();
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.showLogin();
        return Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsInAndIsStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FullscreenActivity host = openLogin();
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));

        login.tvCustomer.setText("40001");
        login.tvPartner.setText("1");
        login.tvPassword.setText("wrong");
        login.btnLogin.performClick();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Strings.get("error_login"), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals(0, new StoredLogins(preferences).getLogins().length);
        assertFalse(new LoginServiceImpl(new RemoteClient(), preferences).isLoggedIn());

        login.tvPassword.setText("secret1");
        login.btnLogin.performClick();
        for (int i = 0; i < 500 && new StoredLogins(preferences).getLogins().length == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("40001", new StoredLogins(preferences).getLogins()[0].getCustomerId());
    }

    @Test
    public void theForgotPasswordOptionOpensTheResetWhichSendsTheEmail() throws Exception {
        FullscreenActivity host = openLogin();
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        // the options: stored logins, forgot password last
        login.loginOptionsContainer.getChildAt(login.loginOptionsContainer.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResetPasswordFragment reset = (ResetPasswordFragment) host.getSupportFragmentManager().getFragments().get(0);
        // the form follows the lines: customer, partner, or, user name, button
        ViewGroup form = (ViewGroup) ((ViewGroup) reset.requireView().findViewById(R.id.route_lines).getParent()).getChildAt(2);
        ((EditText) form.getChildAt(0)).setText("40001");
        ((EditText) form.getChildAt(1)).setText("1");
        form.getChildAt(4).performClick();
        for (int i = 0; i < 500 && !reset.getShownLines().contains(Strings.get("reset_password_success_message")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(reset.getShownLines().contains(Strings.get("reset_password_success_message")));
    }

    @Test
    public void theCompanyOptionListsTheCompaniesAndOneIsChosen() throws Exception {
        FullscreenActivity host = openLogin();
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        // the options: stored logins, company, forgot password
        login.loginOptionsContainer.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CompanySelectionFragment companies = (CompanySelectionFragment) host.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 500 && !companies.getShownLines().contains("Tools & Fasteners Austria"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ViewGroup lines = companies.requireView().findViewById(R.id.route_lines);
        assertEquals("Tools & Fasteners Germany", ((TextView) lines.getChildAt(0)).getText().toString());
        // the app's language (English) is one of the German shop's: chosen, back to the login
        lines.getChildAt(0).performClick();
        for (int i = 0; i < 500 && !(host.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment);
    }
}
