package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.ShopBackend;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.services.helpers.Request;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.LoyaltyProgramServiceImpl;
import com.torlera.core.services.PrivacySettingsRepositoryImpl;
import com.torlera.core.services.QuotationsServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.UserServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;
import com.welsaza.android.wuerth.wuerthapp.views.login.ChooseShoppingCartActivity;
import com.welsaza.android.wuerth.wuerthapp.views.login.LoginFragment;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.After;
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

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import app.contact.ContactFragment;
import checkout.CheckoutFormFragment;
import app.quotation.QuotationOverviewFragment;
import app.search.SearchResultsFragment;
import branches.BranchDetailFragment;
import chat.ui.ListFragment;
import common.NavigationTarget;
import dashboard.DashboardFragment;
import dashboard.TopSellerFragment;
import databinding.LoginBinding;
import deeplink.DeepLinkFragment;
import ec.PrivacySettingsFactory;
import onboarding.OnboardingFragment;
import profile.CustomerCardFragment;
import platform.PreferencesStore;

/**
 * The start's jobs from the launcher against the stand-in backend, with the privacy consent stored as the consent
 * screen's "accept all" stores it: links, the migration link, the onboarding, the app expiry's
 * warning and block, the ERP warning banner, the account badge after the automatic login and the cart badge.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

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

    /** The remote configuration a stored consent fetched is this test's only (Firebase keeps it for the install). */
    @After
    public void forgetRemoteConfig() {
        FirebaseRemoteConfig.getInstance().reset();
    }

    private static PreferencesStore preferences() {
        return new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE));
    }

    /** The consent as PrivacyPresenter.onAccept stores it ("accept all" of the company's tools), the onboarding it brings seen. */
    private static void storeConsent() {
        PrivacySettingsRepositoryImpl privacy = new PrivacySettingsRepositoryImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences());
        GetGDPRCompanyToolsResponse tools = (GetGDPRCompanyToolsResponse) privacy.fetchGdprTools().blockingFirst();
        PrivacySettings settings = new PrivacySettingsFactory().create(tools, true);
        settings.setEnabledByDefault(false);
        privacy.saveSettings(settings, String.valueOf(tools.getVersion()));
        preferences().putString("preferences_wow_onboarding_dismissed", "1");
    }

    /** Logs the user in as the login screen does (the start logs in again with it); gives the client of the login. */
    private static RemoteClient logIn(String userName, String password, String userId) {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences()).loginByUserName(userName, password, "username").blockingFirst();
        preferences().putString("preferences_customer_id", "40001");
        preferences().putString("preferences_user_id", userId);
        return client;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        LockSupport.parkNanos(20_000_000);
    }

    /** Starts the app as Android does, from the launcher or with a VIEW intent of the link, to the tab host. */
    private static ActivityController<MainActivity> open(String link) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = link == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (link != null) {
            // the manifest's filters take the link to the launcher activity
            assertEquals(StartActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            intent.setClassName(app, StartActivity.class.getName());
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++, idle()) {
            next = shadowOf(start).getNextStartedActivity();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    /** Waits until the tab host shows a screen of the type; gives it. */
    private static <T extends Fragment> T shown(FragmentActivity host, Class<T> type) {
        for (int i = 0; i < 500; i++, idle()) {
            for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.container && !fragment.isHidden() && fragment.isResumed()) {
                    if (type.isInstance(fragment)) {
                        return type.cast(fragment);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The next full-screen route the activity opened, as FullscreenActivity shows it (Android's permission dialogs passed over). */
    private static FullscreenActivity fullscreen(Activity from) {
        Intent next = null;
        for (int i = 0; i < 500 && (next == null || next.getComponent() == null); i++, idle()) {
            next = shadowOf(from).getNextStartedActivity();
        }
        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, next).setup().get();
        idle();
        return fullscreen;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity opened no screen of the app (none but Android's dialog for the dashboard's notification request). */
    private static void noScreenOpened(Activity activity) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.toString(), started.getComponent());
        }
    }

    /** Waits for the dialog the start shows (the expiry's). */
    private static AlertDialog dialog() {
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void linksOpenTheirScreensAndAGuestLogsInFirst() {
        storeConsent();
        open(null);
        // a guest backs out of a link's login: the link is left, no second login
        ActivityController<MainActivity> back = open("examplespecificapp://link/?screen=Contacts");
        assertEquals(LoginFragment.class, shadowOf(back.get()).getNextStartedActivity().getSerializableExtra(FullscreenActivity.fragmentClassKey));
        back.pause().stop().restart().resume();
        shown(back.get(), DashboardFragment.class);
        noScreenOpened(back.get());
        // a guest: the login first, then the link's screen (anna.meier has the quotation rights)
        ActivityController<MainActivity> guest = open("examplespecificapp://link/?screen=QuotationOverview");
        assertEquals(LoginFragment.class, shadowOf(guest.get()).getNextStartedActivity().getSerializableExtra(FullscreenActivity.fragmentClassKey));
        guest.pause().stop();
        logIn("anna.meier", "secret1", "u1");
        guest.restart().resume();
        shown(guest.get(), QuotationOverviewFragment.class);
        // logged in: the top sellers; registered for the loyalty programme (logged in again), her customer card
        shown(open("examplespecificapp://link/?screen=Topsellers").get(), TopSellerFragment.class);
        new LoyaltyProgramServiceImpl(logIn("anna.meier", "secret1", "u1")).register().blockingFirst();
        logIn("anna.meier", "secret1", "u1");
        shown(open("examplespecificapp://link/?screen=CustomerCard").get(), CustomerCardFragment.class);

        SearchResultsFragment results = shown(open("examplespecificapp://link/?screen=Search&query=wood%20screw").get(), SearchResultsFragment.class);
        assertEquals("wood screw", results.requireArguments().getString("search_term"));
        shown(open("examplespecificapp://link/?screen=BranchDetail&branchId=B200").get(), BranchDetailFragment.class);
        shown(open("examplespecificapp://link/?screen=Contacts").get(), ContactFragment.class);
        shown(open("examplespecificapp://link/?screen=ChatBot").get(), ListFragment.class);
        // an unknown screen: the link's screen gives way to the tab
        MainActivity unknown = open("examplespecificapp://link/?screen=Unknown").get();
        for (int i = 0; i < 100 && unknown.getSupportFragmentManager().getFragments().stream().anyMatch(DeepLinkFragment.class::isInstance); i++) {
            idle();
        }
        assertFalse(unknown.getSupportFragmentManager().getFragments().stream().anyMatch(DeepLinkFragment.class::isInstance));
        shown(unknown, DashboardFragment.class);
        // the login QR link reaches the app
        Intent qr = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.de.example/de/login-qr?token=qr-jonas"));
        assertEquals(StartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(qr, 0).activityInfo.name);
    }

    @Test
    public void theMigrationLinkStoresTheCompanyAndGoesOnToTheLogin() {
        storeConsent();
        open(null);
        MainActivity main = open("vendorspecificapp://link/AppMigration?companyCode=1502&customerId=50007&userId=u3").get();
        FullscreenActivity login = fullscreen(main);
        assertTrue(login.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment);
        assertEquals("1502", preferences().getString("preferences_company_code", ""));
        assertEquals("50007", preferences().getString("preferences_customer_id", ""));
        shown(main, DashboardFragment.class);
        // her shop lacks the app's language (English): the login asks for one by name and logs her in with it
        LoginBinding form = LoginBinding.bind(login.getSupportFragmentManager().getFragments().get(0).requireView());
        form.tvPassword.setText("schrauben");
        form.btnLogin.performClick();
        TextView language = null;
        for (int i = 0; i < 500 && language == null; i++, idle()) {
            language = ShadowDialog.getLatestDialog() == null ? null : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Deutsch");
        }
        ((View) language.getParent().getParent()).performClick();
        for (int i = 0; i < 500 && !login.isFinishing(); i++) {
            idle();
        }
        assertEquals("de_AT", preferences().getString("preferences_app_locale", ""));
        assertEquals("Lena", new LoginServiceImpl(new RemoteClient(), preferences()).getLoginResponse().getUser().getFirstName());
    }

    @Test
    public void theOnboardingShowsItsPagesOnce() {
        // the consent accepted on the first start fetches the remote configuration, whose "wow" turns the onboarding on
        ActivityController<MainActivity> main = open(null);
        View consent = fullscreen(main.get()).getWindow().getDecorView();
        // its buttons are enabled once the company's tools are loaded
        for (int i = 0; i < 500 && (find(consent, "Accept all") == null || !find(consent, "Accept all").isEnabled()); i++) {
            idle();
        }
        find(consent, "Accept all").performClick();
        // back in front (restart starts it again)
        main.pause().stop().restart().resume();
        FullscreenActivity onboarding = fullscreen(main.get());
        View page = onboarding.getSupportFragmentManager().getFragments().get(0).requireView();
        assertTrue(onboarding.getSupportFragmentManager().getFragments().get(0) instanceof OnboardingFragment);
        assertTrue(find(page, "Scan to order") != null);
        find(page, "Next").performClick();
        assertTrue(find(page, "Your start page") != null);
        find(page, "Done").performClick();
        idle();
        assertTrue(onboarding.isFinishing());
        // the next start shows none
        MainActivity next = open(null).get();
        for (int i = 0; i < 50; i++) {
            idle();
        }
        noScreenOpened(next);
    }

    @Test
    public void aNearExpiryWarnsWithRemindAndDownload() {
        backend.setExpirationDate("1401", "+3");
        try {
            storeConsent();
            MainActivity main = open(null).get();
            AlertDialog dialog = dialog();
            View content = dialog.getWindow().getDecorView();
            find(content, "Download").performClick();
            assertEquals("https://play.example/store/apps/details?id=example.shopapp.next",
                    shadowOf(main).getNextStartedActivity().getDataString());
            find(content, "Remind me later").performClick();
            assertFalse(dialog.isShowing());
        } finally {
            backend.setExpirationDate("1401", "2099-12-31");
        }
    }

    @Test
    public void aPastExpiryBlocksTheApp() {
        backend.setExpirationDate("1401", "-1");
        try {
            storeConsent();
            open(null);
            AlertDialog dialog = dialog();
            View content = dialog.getWindow().getDecorView();
            assertTrue(find(content, "Download") != null);
            assertNull(find(content, "Remind me later"));
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            backend.setExpirationDate("1401", "2099-12-31");
        }
    }

    @Test
    public void theCartsErpWarningShowsTheBannerAndTheAccountBadgeComesAfterTheLogin() throws Exception {
        storeConsent();
        // jonas.keller's cart (one item) comes with the ERP's warning; his session has expired when the app starts
        RemoteClient client = logIn("jonas.keller", "hammer22", "u2");
        new ShoppingCartServiceImpl(client, preferences()).addItem("0648 8 120", "2").blockingFirst();
        int badge = (Integer) new QuotationsServiceImpl(client, preferences()).getBadgeCount().blockingFirst()
                + (Integer) new UserServiceImpl(client).getBadgeCount().blockingFirst();
        client.request(new Request(com.google.gson.JsonObject.class).setUrl("https://{domainWS}/ws/logout")).blockingFirst();

        ActivityController<MainActivity> controller = open(null);
        MainActivity main = controller.get();
        View banner = main.findViewById(R.id.main_general_warning_view);
        for (int i = 0; i < 500 && banner.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertTrue(find(banner, "Prices and availability could not be confirmed") != null);

        // the account tab's badge
        for (int i = 0; i < 500 && badge(main, 4).isEmpty(); i++) {
            idle();
        }
        assertEquals(String.valueOf(badge), badge(main, 4));

        // a product added from its page: the cart tab's badge counts the cart's positions
        assertEquals("1", badge(main, 2));
        main.showProductDetail(NavigationTarget.product("0157 6 60", "SR001"));
        TextView add = null;
        for (int i = 0; i < 500 && add == null; i++, idle()) {
            add = find(main.findViewById(android.R.id.content), "Add to cart");
        }
        add.performClick();
        for (int i = 0; i < 500 && !badge(main, 2).equals("2"); i++) {
            idle();
        }
        assertEquals("2", badge(main, 2));
        // back in front after another screen (the bar is built again): the account badge stays
        controller.pause().stop().restart().resume();
        assertEquals(String.valueOf(badge), badge(main, 4));
    }

    /** A guest's cart of two at a password login (the tab host stopped under it): merged; both badges follow the account. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aGuestsCartIsMergedAtTheLoginAndTheBadgesFollowTheAccount() {
        storeConsent();
        // her account's cart holds the anchors (set up apart from the app's preferences)
        PreferencesStore setup = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("setup", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, setup).login("40001", "u1", "secret1", "").blockingFirst();
        new ShoppingCartServiceImpl(client, setup).deleteAll().blockingFirst();
        new ShoppingCartServiceImpl(client, setup).addItem("0903 800 1", "50").blockingFirst();
        ActivityController<MainActivity> controller = open(null);
        MainActivity main = controller.get();
        for (String product : new String[] {"0157 5 40", "0157 6 60"}) {
            main.showProductDetail(NavigationTarget.product(product, "SR001"));
            TextView add = null;
            for (int i = 0; i < 500 && (add == null || find(main.findViewById(android.R.id.content), product) == null); i++, idle()) {
                add = find(main.findViewById(android.R.id.content), "Add to cart");
            }
            add.performClick();
            for (int i = 0; i < 500 && !preferences().getString("preferences_cart_cache", "").contains(product); i++) {
                idle();
            }
        }
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        TextView logIn = null;
        for (int i = 0; i < 500 && logIn == null; i++, idle()) {
            logIn = find(main.findViewById(android.R.id.content), "Log in");
        }
        logIn.performClick();
        FullscreenActivity host = fullscreen(main);
        controller.pause().stop();
        logInAndMerge(host);
        controller.restart().resume();
        // both carts' lines in hers, its count on the cart tab, her count on the account tab (her new quotations and cart lines)
        int badge = (Integer) new QuotationsServiceImpl(client, setup).getBadgeCount().blockingFirst() + 3;
        for (int i = 0; i < 500 && !(badge(main, 2).equals("3") && badge(main, 4).equals(String.valueOf(badge))); i++) {
            idle();
        }
        assertEquals("3", badge(main, 2));
        assertEquals(String.valueOf(badge), badge(main, 4));
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        View cart = main.findViewById(android.R.id.content);
        for (int i = 0; i < 500 && (find(cart, "Nylon anchor 8 mm") == null || find(cart, "Wood screw 6x60") == null); i++) {
            idle();
        }
        assertTrue(find(cart, "Nylon anchor 8 mm") != null && find(cart, "Wood screw 5x40") != null && find(cart, "Wood screw 6x60") != null);
    }

    /** A guest's order opens the login; once logged in (the tab host stopped under it), the checkout goes on. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aGuestsOrderGoesOnAfterTheLogin() {
        storeConsent();
        ShoppingCartServiceImpl guestCart = new ShoppingCartServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences());
        guestCart.deleteAll().blockingFirst();
        guestCart.addItem("0157 5 40", "200").blockingFirst();
        ActivityController<MainActivity> controller = open(null);
        MainActivity main = controller.get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        for (int i = 0; i < 500 && find(main.findViewById(android.R.id.content), "Wood screw 5x40") == null; i++) {
            idle();
        }
        main.findViewById(R.id.footer_button).performClick();
        FullscreenActivity host = fullscreen(main);
        controller.pause().stop();
        logInAndMerge(host);
        controller.restart().resume();
        shown(main, CheckoutFormFragment.class);
    }

    /** Logs anna.meier in on the login screen; the guest's cart, offered beside hers, is merged. */
    private static void logInAndMerge(FullscreenActivity host) {
        LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
        login.tvCustomer.setText("40001");
        login.tvPartner.setText("1");
        login.tvPassword.setText("secret1");
        login.btnLogin.performClick();
        for (int i = 0; i < 500 && shadowOf(host).peekNextStartedActivityForResult() == null; i++) {
            idle();
        }
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ChooseShoppingCartActivity choose = Robolectric.buildActivity(ChooseShoppingCartActivity.class, started).setup().get();
        choose.findViewById(R.id.choose_cart_merge).performClick();
        for (int i = 0; i < 500 && !choose.isFinishing(); i++) {
            idle();
        }
        shadowOf(host).receiveResult(started, shadowOf(choose).getResultCode(), null);
        for (int i = 0; i < 500 && !host.isFinishing(); i++) {
            idle();
        }
    }

    /** The badge of a tab (the last view of its cell in the bar, which is redrawn on each change). */
    private static String badge(MainActivity main, int tab) {
        ViewGroup cell = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(tab);
        return ((TextView) cell.getChildAt(cell.getChildCount() - 1)).getText().toString();
    }

    /** Account -> Log in (a wrong password first): the account's badges; a log-out: the guest's, no banner; the next login (no restart): its own. */
    @Test
    public void theBadgesAndTheBannerFollowALogOutAndTheNextLogin() {
        storeConsent();
        // anna.meier's cart is empty, jonas.keller's has one line (with the ERP's warning); both see the customer's new quotations
        PreferencesStore setup = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("setup", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, setup).login("40001", "u1", "secret1", "").blockingFirst();
        new ShoppingCartServiceImpl(client, setup).deleteAll().blockingFirst();
        int quotes = (Integer) new QuotationsServiceImpl(client, setup).getBadgeCount().blockingFirst();
        new LoginServiceImpl(client, setup).login("40001", "u2", "hammer22", "").blockingFirst();
        new ShoppingCartServiceImpl(client, setup).deleteAll().blockingFirst();
        new ShoppingCartServiceImpl(client, setup).addItem("0648 8 120", "2").blockingFirst();
        ActivityController<MainActivity> controller = open(null);
        MainActivity main = controller.get();
        for (String[] user : new String[][] {{"2", "hammer22", "1|" + (quotes + 1) + "|banner"}, {"1", "secret1", "|" + quotes + "|"}}) {
            accountLine(main, "Log in").performClick();
            FullscreenActivity host = fullscreen(main);
            controller.pause().stop();
            LoginBinding login = LoginBinding.bind(host.getSupportFragmentManager().getFragments().get(0).requireView());
            login.tvCustomer.setText("40001");
            login.tvPartner.setText(user[0]);
            for (String password : new String[] {"wrong", user[1]}) {
                login.tvPassword.setText(password);
                login.btnLogin.performClick();
                for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null && !host.isFinishing(); i++) {
                    idle();
                }
                ShadowDialog.reset();
            }
            controller.restart().resume();
            assertShown(main, user[2]);
            // the Account tab's Quotes row counts the account's open quotes not opened yet
            assertNotNull(accountLine(main, "Quotes  " + quotes));
            accountLine(main, "Log out").performClick();
            assertShown(main, "||");
        }
    }

    /** Taps the Account tab; gives its line. */
    private static TextView accountLine(MainActivity main, String text) {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        TextView line = null;
        for (int i = 0; i < 500 && line == null; i++, idle()) {
            line = find(main.findViewById(android.R.id.content), text);
        }
        return line;
    }

    /** Waits until the cart badge, the account badge and the ERP banner read so. */
    private static void assertShown(MainActivity main, String expected) {
        String shown = "";
        for (int i = 0; i < 500 && !expected.equals(shown); i++, idle()) {
            shown = badge(main, 2) + "|" + badge(main, 4) + "|" + (main.findViewById(R.id.main_general_warning_view).getVisibility() == View.VISIBLE ? "banner" : "");
        }
        assertEquals(expected, shown);
    }
}
