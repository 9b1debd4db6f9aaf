/*
 * Puts the real dashboard fragment on screen in a Robolectric activity, with its presenter wired
 * to a local shop backend that is started once for the class. The test checks both the presenter's
 * item list and the drawn view. It logs in, fetches the config, builds the presenter from real
 * services and a DashboardItemsBuilder, injects it into the fragment, and only then commits the
 * fragment. The test waits until the fragment holds items and checks the greeting and the
 * top-seller entry. It then idles the main looper so the first drawn row's text can be compared
 * with the greeting.
 */
package com.torlera.core.presenters;

import static com.torlera.core.presenters.ApplicationWorldsPresenterTest.idleUntil;
import static com.torlera.core.presenters.ApplicationWorldsPresenterTest.noTracking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.checkout.BranchSource;
import app.checkout.DashboardFeatureItems;
import app.checkout.DashboardItemsBuilder;
import app.checkout.GreetingUseCase;
import app.checkout.ItemFilter;
import app.checkout.LocalizedUrlResolver;
import app.checkout.RecommendationSource;
import backend.ShopBackend;

import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.helpers.converters.MainScheduler;
import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.DashboardServiceImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.PrivacySettingsRepositoryImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;

import dashboard.DashboardFragment;
import dashboard.DashboardFragmentInjector;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Strings;

import platform.AppContext;
import platform.PermissionChecker;
import platform.PreferencesStore;

/**
 * The dashboard screen, with its presenter and the shop services, lists the greeting and the
 * backend's dashboard entries (the top sellers by their product numbers).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * Started in startBackend and stopped in stopBackend, around all tests of the class.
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
    public void showsTheDashboardItems() throws Exception {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("dashboard", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        // Logs in before anything else, because the greeting is expected to name the logged-in
        // user.
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        ConfigService config = new RemoteConfigServiceImpl(client, preferences,
                new AppContext(RuntimeEnvironment.getApplication()), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        PrivacySettingsRepositoryImpl privacy = new PrivacySettingsRepositoryImpl(client, preferences);
        DashboardServiceImpl dashboardService = new DashboardServiceImpl(client, preferences);
        // A dynamic proxy that answers true to every method call, so every permission check
        // passes.
        PermissionChecker allGranted = (PermissionChecker) Proxy.newProxyInstance(PermissionChecker.class.getClassLoader(),
                new Class[]{PermissionChecker.class}, (proxy, method, args) -> true);
        // All of the builder's parts that need data share the client, preferences and login set up
        // above.
        DashboardItemsBuilder items = new DashboardItemsBuilder(dashboardService, new DisplayItemConverter(new DashboardConverter()),
                new RecommendationSource(), new BranchSource(), new GreetingUseCase(login, new app.common.FeatureToggles()),
                new DashboardFeatureItems(login), new ItemFilter(privacy));

        // Greeting templates for morning, day and evening, each with the user name at {0}, so the
        // check below holds at any time of day.
        Strings.putAll(Map.of("greeting_logged_in_morning", "Good morning {0}", "greeting_logged_in_day", "Hello {0}",
                "greeting_logged_in_evening", "Good evening {0}"));

        DashboardFragment fragment = DashboardFragment.newInstance(null);
        // Observable::empty fills a parameter that must produce an Observable, here one that
        // completes without emitting.
        DashboardPresenter presenter = new DashboardPresenter(dashboardService, fragment, config, Observable::empty,
                noTracking(), new DashboardConverter(), new MainScheduler(), preferences, null, allGranted, items, null, null);
        // The presenter is injected before the fragment is added, so it is set when the fragment's
        // lifecycle starts.
        DashboardFragmentInjector.injectPresenter(fragment, presenter);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously and runs it up to the activity's current
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The items arrive after the backend answers, so the test idles until the list is not
        // empty.
        idleUntil(() -> !fragment.getItems().isEmpty());

        List<DashboardDisplayItem> shown = fragment.getItems();
        String greeting = ((DashboardDisplayItem.Greeting) shown.get(0)).getTitle();
        // The greeting's title has to contain the logged-in user's name.
        assertTrue(greeting.contains("Anna"));
        // Finds the entry with view identifier TOPSELLER; get() fails the test when there is none.
        DashboardDisplayItem.DashboardView topSellers = (DashboardDisplayItem.DashboardView) shown.stream()
                .filter(item -> "TOPSELLER".equals(item.getViewIdentifier())).findFirst().get();
        // Its product list holds product numbers, the first being "0157 5 40".
        assertEquals("0157 5 40", topSellers.getProductList().get(0));
        // Runs what is still queued on the main looper, so the rows are bound to views before the
        // first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView firstRow = fragment.getView().findViewById(android.R.id.text1);
        // findViewById returns the first text1 in the view tree, so the greeting has to be the
        // first row drawn.
        assertEquals(greeting, firstRow.getText().toString());
    }
}
