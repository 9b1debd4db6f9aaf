/*
 * Two tests against a class-wide ShopBackend. The first logs in, fetches the config and builds a
 * ProfilePresenter whose login, config, picture and quotation services are real while the rest
 * come from a Recorder; it checks the profile rows, a picture upload overtaken by a logout, and
 * logging out from the last row. The second builds a LanguagesPresenter over the fetched config
 * and checks that the chosen language is stored, set as the default locale and applied to the
 * app's resources. The default locale is restored afterwards so it does not leak into other tests.
 */
package com.torlera.core.presenters;

import static com.torlera.core.presenters.ApplicationWorldsPresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.LanguagesConverter;
import com.torlera.core.helpers.converters.ProfileItemsConverter;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.ProfileDisplayItem;
import com.torlera.core.services.AnalyticsTracker;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.ProfilePictureServiceImpl;
import com.torlera.core.services.QuotationsServiceImpl;
import com.torlera.core.services.ReclamationService;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;

import app.checkout.LocalizedUrlResolver;
import common.LocaleSource;
import common.NumberFormatter;
import common.PresenterLifecycle;
import common.Strings;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.CameraAvailability;
import platform.DefaultProfileImage;
import platform.PermissionChecker;
import platform.PreferencesStore;
import support.Recorder;
import ui.ProfileScreen;
import views.LanguagesView;

/** The profile of the logged-in user, logging out from it, and changing the app language. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {

    /**
     * Started once before the class and stopped after both tests.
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
    public void showsTheLoggedInUsersProfileAndLogsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("profile", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // Set after the login and before the config fetch.
        PresenterLifecycle.setCompanyCode("1401");
        ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        // The row titles come from these texts; the quotations row is found below by its title.
        Strings.putAll(Map.of("profile_quotations", "Quotations", "dashboard_abmelden", "Log out", "profile_orders_and_tracing", "Orders",
                "productsearch_lastviewed", "Last viewed", "mywuerth_mainitem_templates", "Templates", "dashboard_favorites", "Favorites"));
        Recorder outside = new Recorder(null);
        Recorder view = new Recorder(null);
        ProfilePresenter presenter = new ProfilePresenter(view.as(ProfileScreen.class), login, config,
                outside.as(ReclamationService.class), new ProfileItemsConverter(), outside.as(PermissionChecker.class),
                outside.as(TrackingService.class), new CameraAvailability(app), preferences, outside.as(AnalyticsTracker.class),
                new ProfilePictureServiceImpl(client), new NumberFormatter(), new DefaultProfileImage(), new QuotationsServiceImpl(client, preferences));

        presenter.onStart();
        // Read without waiting, so onStart records the first row list synchronously.
        List<ProfileDisplayItem> items = (List<ProfileDisplayItem>) view.args("showItems", 0)[0];
        assertEquals("Anna Meier", items.get(0).getTitle());
        assertEquals("40001", items.get(0).getSubtitle());
        assertEquals("Tools & Fasteners Germany", items.get(0).getCompany());
        ProfileDisplayItem quotations = items.stream().filter(item -> "Quotations".equals(item.getTitle())).findFirst().get();
        // The list captured above is polled, so the quotation count and the picture are filled
        // into the same row objects later.
        idleUntil(() -> quotations.getNumberIndicator() == 1 && items.get(0).getPictureBase64().length() > 0);
        assertEquals(1, quotations.getNumberIndicator());
        // The picture shown is the default image's base64.
        assertEquals(new DefaultProfileImage().getBase64(), items.get(0).getPictureBase64());

        // the session ends elsewhere while a new picture uploads: its answer no longer reaches the profile
        presenter.uploadProfilePicture("bmV3", 3);
        presenter.onLogout();
        // A separate picture service on the same client reads what the server holds; once it
        // returns "bmV3", the upload has finished on the server.
        ProfilePictureServiceImpl pictures = new ProfilePictureServiceImpl(client);
        idleUntil(() -> "bmV3".equals(pictures.getProfilePicture().blockingFirst()));
        // The sleep and a further idle let the upload's answer reach the main looper before the
        // view is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The whole call list is the failure message, so an unexpected error call shows what came
        // before it.
        assertFalse(view.calls.toString(), view.calls.toString().contains("showErrorMessage"));
        // The stored default image is still the default one after the late answer.
        assertEquals(new DefaultProfileImage().getBase64(), preferences.getString("preferences_default_profile_image", ""));

        // Clicking the last row logs out: afterwards the login is gone, the second row list is
        // empty, and the view asks for a login.
        presenter.onProfileItemClicked(items.get(items.size() - 1));
        assertFalse(login.isLoggedIn());
        assertEquals(0, ((List<?>) view.args("showItems", 1)[0]).size());
        view.await("showLoginNecessary");
        presenter.destroy();
    }

    @Test
    public void listsTheCompanysLanguagesAndSwitchesTheAppToThePickedOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("languages", Context.MODE_PRIVATE));
        PresenterLifecycle.setCompanyCode("1401");
        ConfigService config = new RemoteConfigServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences,
                new AppContext(app), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        // Kept because selecting a language changes the default locale, which the finally block
        // puts back.
        Locale before = Locale.getDefault();
        Recorder view = new Recorder(null);
        LanguagesPresenter presenter = new LanguagesPresenter(config, new LanguagesConverter(), preferences,
                new Recorder(null).as(TrackingService.class), view.as(LanguagesView.class), new LocaleSource(app, preferences));
        try {
            presenter.loadLanguages();
            // The languages arrive asynchronously, so the view is awaited before its first
            // showLanguages argument is read.
            view.await("showLanguages");
            List<DisplayItem> languages = (List<DisplayItem>) view.args("showLanguages", 0)[0];
            assertEquals("Deutsch", languages.get(0).getTitle());
            assertEquals("English", languages.get(1).getTitle());

            presenter.selectLanguage(languages.get(1));
            // The pick is stored as a language and country code.
            assertEquals("en_US", preferences.getString("preferences_app_locale", ""));
            assertEquals("en", Locale.getDefault().getLanguage());
            // Both the default locale and the app's first configured locale switch to the chosen
            // language.
            assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(view.calls.contains("onLanguageChanged[]"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
