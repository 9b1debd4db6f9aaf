/*
 * Drives the app's login flows under Robolectric, clicking real views as a user would. Each test
 * launches StartActivity, waits for the tab host and opens the login in a FullscreenActivity,
 * while a local ShopBackend answers through a system property. The helpers share one pattern: pump
 * the main looper in a time-bounded loop until a condition holds, and walk the visible view tree
 * for a text or an id. State lives in the "preferences" file the app writes, so tests read it back
 * to check stored logins, ids, company code, locale and cart cache. Before steps that depend on
 * fresh state, queued intents and alarms are drained.
 */
package com.welsaza.android.wuerth.wuerthapp.views.login;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.FullscreenActivity;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.MainActivity;

import account.CompanySelectionFragment;
import empty.EmptyStateFragment;
import backend.ShopBackend;
import common.NavigationTarget;
import common.Strings;
import databinding.LoginBinding;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import platform.PreferencesStore;
import profile.ProfileFragment;
import repositories.StoredLogins;

/**
 * The Account tab's login line opens the login, whose types the company config offers; a
 * login lasts to the next start. The login screen as the app opens it (showLogin): a wrong and an empty
 * password refused, the right one stored, a saved login logs in; a guest's cart is offered at the login and
 * the chosen one shown; the forgot password and company options; a log-out lasts; a product page open during a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
        // Set before any activity runs, so every client the app builds without a URL reaches this
        // backend.
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** Starts the app from its launcher to the tab host. */
    private static ActivityController<MainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // StartActivity is set up from the launcher intent, as a real start would be.
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = null;
        // Polls for up to 10 seconds, parking 1 ms per round. The start does its work in the
        // background, so the looper is idled until StartActivity starts its successor.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        // The intent StartActivity started becomes the tab host's own intent, so MainActivity
        // receives whatever the start put into it.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Opens the login screen as the app does (showLogin) over the tab host. */
    private static FullscreenActivity openLogin(MainActivity main) {
        // showLogin only queues an intent and Robolectric does not run it, so the queued intent is
        // built into a FullscreenActivity here.
        main.showLogin();
        return Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static FullscreenActivity openLogin() {
        // Launches a fresh tab host first, for tests that need no handle on it.
        return openLogin(launch().get());
    }

    private static void await(BooleanSupplier condition) {
        // Polls every 10 ms for up to 10 seconds, idling the main looper so posted callbacks run.
        // The final assertion makes a timeout fail the test instead of returning silently.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; LockSupport.parkNanos(10_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static TextView find(View view, String text) {
        // Depth-first search for a visible TextView whose text equals the given string. A hidden
        // view hides its whole subtree, so texts on pages behind the shown one are never found.
        // contentEquals compares against the CharSequence itself, so styled text matches too.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The visibility and ViewGroup checks sit in the loop condition, so a hidden view or a
        // plain view ends the search at once.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view of that id (on the page shown over hidden ones). */
    private static View shown(View view, int id) {
        // Uses the same visibility rule as find, but matches by id. The first visible match in
        // depth-first order wins, and the loop stops once one is found.
        View found = view.getVisibility() == View.VISIBLE && view.getId() == id ? view : null;
        for (int i = 0; found == null && view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shown(((ViewGroup) view).getChildAt(i), id);
        }
        return found;
    }

    /** The Account tab's screen once it shows the line. */
    private static ProfileFragment accountTab(MainActivity main, String line) {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // This is the fragment in R.id.container after the switch to tab index 4.
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The profile fills its lines asynchronously; the await returns once the expected line is
        // among them.
        await(() -> profile.getShownLines().contains(line));
        return profile;
    }

    @Test
    public void theAccountTabsLoginLineLogsInByMobileNumberAndTheNextStartLogsInAgain() {
        Context app = RuntimeEnvironment.getApplication();
        // "preferences" is the file the app writes its login state into; the assertions read it
        // back.
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        // A logged-out Account tab shows exactly three lines: two reminder texts and the login
        // line.
        ProfileFragment profile = accountTab(main, Strings.get("login_title"));
        assertEquals(List.of(Strings.get("appworld_login_necessary_heading"), Strings.get("profile_login_necessary"),
                Strings.get("login_title")), profile.getShownLines());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        find(profile.requireView(), Strings.get("login_title")).performClick();
        // The loop above drained earlier started intents, so the next one is the login that the
        // click opened.
        FullscreenActivity host = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // the German shop logs in by mobile number and user name: those and the customer number are offered
        View screen = host.getSupportFragmentManager().getFragments().get(0).requireView();
        assertTrue(find(screen, Strings.get("login_customer_id")) != null && find(screen, Strings.get("login_user_name")) != null);
        // Choosing the mobile number type shows the number field with the country code in front of
        // it.
        find(screen, Strings.get("login_mobile_phone_number")).performClick();
        LoginBinding login = LoginBinding.bind(screen);
        // the number after the country's calling code the form shows in front of it
        assertEquals("+49", login.tvCountryCode.getText().toString());
        login.tvNumber.setText("015112345678");
        login.tvPassword.setText("secret1");
        // A successful login finishes the login screen; the ids it stored identify the account.
        login.btnLogin.performClick();
        await(host::isFinishing);
        // Customer 40001 and user u1 are expected for this number and password.
        assertEquals("40001", preferences.getString("preferences_customer_id", ""));
        assertEquals("u1", preferences.getString("preferences_user_id", ""));

        // back on the tab: the profile's rows, each once (its header's picture replaces its line)
        controller.pause().resume();
        // After the pause and resume, the tab is awaited until the log-out line appears.
        accountTab(main, Strings.get("dashboard_abmelden"));
        // The profile image is stored asynchronously. Waiting for it and then idling once more
        // lets the header replace its line before duplicates are counted.
        await(() -> !preferences.getString("preferences_default_profile_image", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The set of lines is the same size as the list only if no line is shown twice.
        assertEquals(new HashSet<>(profile.getShownLines()).size(), profile.getShownLines().size());
        assertTrue(profile.getShownLines().contains("Anna Meier"));

        // the next start logs in by itself (its login fills the cart the start emptied); no "not logged in" reminder
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        while (shadowOf(alarms).getNextScheduledAlarm() != null) ;
        // Alarms from the earlier start were drained above. Clearing the cart cache makes a
        // refilled cache the sign that the automatic login ran.
        preferences.putString("preferences_cart_cache", "");
        MainActivity next = launch().get();
        await(() -> !preferences.getString("preferences_cart_cache", "").isEmpty());
        // No alarm is scheduled on this start, unlike the logged-out start.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // the shop's locales are full ones, as the start compares them: the app's stays
        assertEquals("en_US", preferences.getString("preferences_app_locale", ""));
        // The next start's Account tab shows the user's name, which shows that its login used the
        // stored credentials.
        ProfileFragment again = accountTab(next, "Anna Meier");
        assertEquals(new HashSet<>(again.getShownLines()).size(), again.getShownLines().size());
    }

    @Test
    public void aWrongAndAnEmptyPasswordAreRefusedTheRightOneIsStoredAndItsSavedLoginLogsIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = launch().get();
        FullscreenActivity host = openLogin(main);
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));

        // Customer 40001 and partner 1 stay set while only the password changes.
        login.tvCustomer.setText("40001");
        login.tvPartner.setText("1");
        // Both a wrong and an empty password must open a new dialog with the error_login text.
        // Comparing with the dialog taken before the click tells a new dialog from the old one.
        for (String password : new String[] {"wrong", ""}) {
            Dialog before = ShadowDialog.getLatestDialog();
            login.tvPassword.setText(password);
            login.btnLogin.performClick();
            await(() -> ShadowDialog.getLatestDialog() != before);
            assertEquals(Strings.get("error_login"), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        }
        // Neither attempt stored a login or left the service logged in.
        assertEquals(0, new StoredLogins(preferences).getLogins().length);
        assertFalse(new LoginServiceImpl(new RemoteClient(), preferences).isLoggedIn());

        login.tvPassword.setText("secret1");
        login.btnLogin.performClick();
        // The correct password stores exactly one login, for customer 40001.
        await(() -> new StoredLogins(preferences).getLogins().length == 1);
        assertEquals("40001", new StoredLogins(preferences).getLogins()[0].getCustomerId());
        await(host::isFinishing);

        // the saved login fills customer and user id into the login; with the password it logs in
        new LoginServiceImpl(new RemoteClient(), preferences).logout();
        // The logout above acted on the same preferences file the app reads, so the login opens
        // again over the same tab host.
        FullscreenActivity again = openLogin(main);
        LoginBinding form = LoginBinding.bind(again.getSupportFragmentManager().getFragments().get(0).requireView());
        // The first option opens the saved logins, shown in an EmptyStateFragment.
        form.loginOptionsContainer.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EmptyStateFragment saved = (EmptyStateFragment) again.getSupportFragmentManager().getFragments().get(0);
        // A saved login is shown as customer and user joined by " / ", here 40001 and u1.
        find(saved.requireView(), "40001 / u1").performClick();
        await(() -> again.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment);
        // The form bound before the switch is read again; choosing the saved login put u1 into its
        // partner field.
        assertEquals("u1", form.tvPartner.getText().toString());
        form.tvPassword.setText("secret1");
        form.btnLogin.performClick();
        await(again::isFinishing);
        assertTrue(new LoginServiceImpl(new RemoteClient(), preferences).isLoggedIn());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aGuestsCartIsOfferedAtTheLoginBesideTheAccountsAndTheMergedOneIsShownInTheCartTab() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // her account's cart holds the anchors (set up apart from the app's preferences)
        PreferencesStore setup = new PreferencesStore(app.getSharedPreferences("setup", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient();
        // The account's cart is emptied and filled through a separate "setup" file, so the app's
        // own preferences stay logged out.
        new LoginServiceImpl(client, setup).login("40001", "u1", "secret1", "").blockingFirst();
        new ShoppingCartServiceImpl(client, setup).deleteAll().blockingFirst();
        // Puts 50 anchors in the account's cart; the merged cart must show them beside the guest's
        // two screws.
        new ShoppingCartServiceImpl(client, setup).addItem("0903 800 1", "50").blockingFirst();

        // a guest puts two products into the cart from their pages
        MainActivity main = launch().get();
        // For each product: open its page, wait until its number and an add button are visible,
        // click it, then wait until the cart cache holds that number.
        for (String product : new String[] {"0157 5 40", "0157 6 60"}) {
            main.showProductDetail(NavigationTarget.product(product, "SR001"));
            View content = main.findViewById(android.R.id.content);
            await(() -> find(content, product) != null && shown(content, R.id.add_to_cart_button) != null);
            shown(content, R.id.add_to_cart_button).performClick();
            await(() -> preferences.getString("preferences_cart_cache", "").contains(product));
        }
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        // Tab index 2 shows the cart; both screws must appear there by name.
        tabs.setCurrentItem(2);
        View guestCart = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        await(() -> find(guestCart, "Wood screw 5x40") != null && find(guestCart, "Wood screw 6x60") != null);

        LoginBinding login = LoginBinding.bind(openLogin(main).getSupportFragmentManager().getFragments().get(0).requireView());
        // The login view's context is the FullscreenActivity that hosts it.
        FullscreenActivity host = (FullscreenActivity) login.getRoot().getContext();
        login.tvCustomer.setText("40001");
        login.tvPartner.setText("1");
        login.tvPassword.setText("secret1");
        while (shadowOf(host).getNextStartedActivityForResult() != null) ;
        // The loop above drained pending for-result intents, so the next one after the click is
        // the cart choice.
        login.btnLogin.performClick();
        // peek waits without consuming the intent; get then takes it.
        await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        // Robolectric does not start the choice activity itself, so it is built from that intent.
        ChooseShoppingCartActivity choose = Robolectric.buildActivity(ChooseShoppingCartActivity.class, started).setup().get();
        assertEquals(Strings.get("choosecart_description"), ((TextView) choose.findViewById(R.id.choose_cart_description)).getText().toString());
        TextView merge = choose.findViewById(R.id.choose_cart_merge);
        assertEquals(Strings.get("choosecart_merge"), merge.getText().toString());
        merge.performClick();
        await(choose::isFinishing);
        // Robolectric does not return results on its own. The result is handed to the login host
        // with the choice's result code, after which the login finishes.
        shadowOf(host).receiveResult(started, shadowOf(choose).getResultCode(), null);
        await(host::isFinishing);

        // the cart tab shows the merged cart, her account's now
        tabs.setCurrentItem(0);
        // Switching away and back reloads the cart tab, which must now hold the anchor and both
        // screws.
        tabs.setCurrentItem(2);
        await(() -> find(guestCart, "Nylon anchor 8 mm") != null && find(guestCart, "Wood screw 5x40") != null && find(guestCart, "Wood screw 6x60") != null);
    }

    @Test
    public void theForgotPasswordOptionOpensTheResetWhichSendsTheEmail() throws Exception {
        FullscreenActivity host = openLogin();
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        // the options: stored logins, forgot password last
        login.loginOptionsContainer.getChildAt(login.loginOptionsContainer.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last option replaces the login with a ResetPasswordFragment.
        ResetPasswordFragment reset = (ResetPasswordFragment) host.getSupportFragmentManager().getFragments().get(0);
        // the form follows the lines: customer, partner, or, user name, button
        ViewGroup form = (ViewGroup) ((ViewGroup) reset.requireView().findViewById(R.id.route_lines).getParent()).getChildAt(2);
        // an empty form is refused; the next answer replaces that one
        form.getChildAt(4).performClick();
        // Child 4 of the form is the button; clicking it with empty fields shows the general error
        // line.
        assertTrue(reset.getShownLines().contains(Strings.get("error_reset_password_general")));
        ((EditText) form.getChildAt(0)).setText("40001");
        ((EditText) form.getChildAt(1)).setText("1");
        // With the customer and partner fields filled, the same button sends the reset request.
        form.getChildAt(4).performClick();
        // Polls up to 500 times at 20 ms each, about 10 seconds, for the success line.
        for (int i = 0; i < 500 && !reset.getShownLines().contains(Strings.get("reset_password_success_message")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(reset.getShownLines().contains(Strings.get("reset_password_success_message")));
        // The success line replaces the earlier error instead of being added beside it.
        assertFalse(reset.getShownLines().contains(Strings.get("error_reset_password_general")));

        // back on the login, its register button opens the company's registration page
        host.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the login, the register button opens a WebView fragment that loads the company's
        // registration page.
        LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView()).btnRegister.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView registration = (WebView) host.getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals("https://shop.de.example/register", shadowOf(registration).getLastLoadedUrl());
    }

    @Test
    public void theCompanyOptionListsTheCompaniesAndTheChosenOnesLanguageAndLoginAreTaken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        FullscreenActivity host = openLogin();
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        // the options: stored logins, company, forgot password
        login.loginOptionsContainer.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CompanySelectionFragment companies = (CompanySelectionFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The company list loads asynchronously; the test waits until the Austrian line appears.
        await(() -> companies.getShownLines().contains("Tools & Fasteners Austria"));
        ViewGroup lines = companies.requireView().findViewById(R.id.route_lines);
        // The German shop is listed first.
        assertEquals("Tools & Fasteners Germany", ((TextView) lines.getChildAt(0)).getText().toString());
        // the Swiss and Austrian shops lack the app's language (English): their languages in a dialog, one at a time;
        // Switzerland's cancelled, Austria's chosen by name, back to the login
        Locale before = Locale.getDefault();
        // Choosing a company can change the default locale, so the finally block restores it for
        // later tests.
        try {
            find(lines, "Tools & Fasteners Switzerland").performClick();
            // The Swiss shop opens a language dialog; "Italiano" in it identifies that dialog.
            await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Italiano") != null);
            MaterialDialog swiss = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Cancelling closes the dialog without choosing a company.
            swiss.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).performClick();
            assertFalse(swiss.isShowing());
            find(lines, "Tools & Fasteners Austria").performClick();
            // The test waits for a dialog other than the cancelled one that offers "Deutsch".
            await(() -> ShadowDialog.getLatestDialog() != swiss && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Deutsch") != null);
            View austria = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // its title and languages, no company id
            assertEquals(null, find(austria, "Italiano"));
            // The company id 1502 is not shown in the dialog, but it is stored once the company is
            // chosen.
            assertEquals(null, find(austria, "1502"));
            assertFalse(companies.getShownLines().contains("Deutsch"));
            ((View) find(austria, "Deutsch").getParent().getParent()).performClick();
            // Picking Deutsch returns to the login.
            await(() -> host.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment);
            assertEquals("1502", preferences.getString("preferences_company_code", ""));
            // The choice stores de_AT as the app locale and 1502 as the company code.
            assertEquals("de_AT", preferences.getString("preferences_app_locale", ""));
            // its login is by customer number only: the type buttons are gone, the customer fields shown
            assertEquals(null, find(login.getRoot(), Strings.get("login_mobile_phone_number")));
            // The login bound before the company switch is checked again, now in the Austrian
            // shop's customer-number-only form.
            assertEquals(View.VISIBLE, login.layoutCustomer.getVisibility());
        } finally {
            // Restores the default locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aLogOutLastsToTheNextStart() {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // Logging in through the service before the launch makes the start come up logged in.
        new LoginServiceImpl(new RemoteClient(), preferences).login("40001", "u1", "secret1", "").blockingFirst();
        ProfileFragment profile = accountTab(launch().get(), Strings.get("dashboard_abmelden"));
        // Clicking the log-out line logs out, after which the tab shows the login line again.
        find(profile.requireView(), Strings.get("dashboard_abmelden")).performClick();
        await(() -> profile.getShownLines().contains(Strings.get("login_title")));
        // the next start: no login by itself
        ProfileFragment next = accountTab(launch().get(), Strings.get("login_title"));
        // About one second of idling lets any automatic login of the next start run before the
        // check that none happened.
        for (int i = 0; i < 50; i++, LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new LoginServiceImpl(new RemoteClient(), preferences).isLoggedIn());
        assertTrue(next.getShownLines().contains(Strings.get("login_title")));
    }

    @Test
    public void aProductPageOpenDuringALoginShowsTheLoggedInStateWhenShownAgain() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        main.showProductDetail(NavigationTarget.product("0157 6 60", "SR001"));
        View content = main.findViewById(android.R.id.content);
        // The guest's page is ready once the product name and the add button are visible.
        await(() -> find(content, "Wood screw 6x60") != null && shown(content, R.id.add_to_cart_button) != null);
        // a guest's page: no subscription button
        assertEquals(null, shown(content, R.id.finish_button));
        FullscreenActivity host = openLogin(main);
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        login.tvCustomer.setText("40001");
        login.tvPartner.setText("1");
        login.tvPassword.setText("secret1");
        login.btnLogin.performClick();
        await(host::isFinishing);
        // Pausing, stopping, restarting and resuming brings the product page back to the front,
        // where the subscription button must now appear.
        controller.pause().stop().restart().resume();
        await(() -> shown(content, R.id.finish_button) != null);
    }

    /** The Swiss shop's language dialog cancelled: the company stays, back on the login of the shop before. */
    @Test
    public void aCancelledCompanysLanguageLeavesTheCompanyAsItWas() {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE));
        FullscreenActivity host = openLogin();
        // The company code before the company step, compared again after the cancel.
        String company = preferences.getString("preferences_company_code", "");
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        login.loginOptionsContainer.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CompanySelectionFragment companies = (CompanySelectionFragment) host.getSupportFragmentManager().getFragments().get(0);
        await(() -> companies.getShownLines().contains("Tools & Fasteners Switzerland"));
        find(companies.requireView(), "Tools & Fasteners Switzerland").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Italiano") != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).performClick();
        // Cancelling the Swiss language dialog leaves the stored company code unchanged.
        assertEquals(company, preferences.getString("preferences_company_code", ""));
        // The back press returns from the company list to the login.
        host.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // the German shop's login, which offers the mobile number (the Swiss one does not)
        assertTrue(find(login.getRoot(), Strings.get("login_mobile_phone_number")) != null);
    }
}
