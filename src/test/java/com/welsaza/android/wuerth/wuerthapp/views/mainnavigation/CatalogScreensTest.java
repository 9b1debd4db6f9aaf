package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.ShopBackend;

import com.torlera.core.models.services.GetFavoritesResponse;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.productdetail.ProductDetailFragment;
import app.search.SearchResultsFragment;
import applicationworld.ApplicationWorldFragment;
import applicationworld.ApplicationWorldsFragment;
import applicationworld.ReportFragment;
import dashboard.DashboardFragment;
import dashboard.DashboardRecommendationsFragment;
import favorites.FavoritesFragment;
import platform.PreferencesStore;
import productsearch.ProductSearchFragment;
import profile.ProfileFragment;
import recommendations.RecommendationsFragment;

/**
 * The catalogue's guided screens opened by the host's routes, each with the presenter the app hands
 * it, showing the stand-in backend's data: the product finder (A6), the application worlds and one
 * world, the application overview (A24), the favourites (A23), the recommended products (A3).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest {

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

    /** Logs anna.meier in (see ShopScreensTest) and starts the app from its launcher. */
    private static MainActivity launchLoggedIn() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        new LoginServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences)
                .loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        preferences.putString("preferences_customer_id", "40001");
        preferences.putString("preferences_user_id", "u1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(start)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The start logs her in again in the background; its login loads her cart into the cache, which the start emptied.
        for (long end = System.currentTimeMillis() + 10000; preferences.getString("preferences_cart_cache", "").isEmpty()
                && System.currentTimeMillis() < end; LockSupport.parkNanos(10_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    private static Intent nextStarted(FragmentActivity activity) {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Waits until the shown screen of this type has all the texts (each a visible TextView's); returns the last one's view. */
    private static TextView awaitTexts(FragmentActivity host, Class<? extends Fragment> type, String... expected) throws InterruptedException {
        StringBuilder shown = new StringBuilder();
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    TextView last = null;
                    for (String text : expected) {
                        last = find(fragment.getView(), text);
                        if (last == null) {
                            break;
                        }
                    }
                    if (last != null) {
                        return last;
                    }
                    shown.setLength(0);
                    collect(fragment.getView(), shown);
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " shows " + shown);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void theProductFinderListsTheManufacturersAndAChosenOnesModels() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showProductSearch();
        FullscreenActivity finder = Robolectric.buildActivity(FullscreenActivity.class, nextStarted(main)).setup().get();

        awaitTexts(finder, ProductSearchFragment.class, "Ford", "Volkswagen").performClick();
        assertNull(find(awaitTexts(finder, ProductSearchFragment.class, "Golf VII", "Passat B8").getRootView(), "Focus IV"));
    }

    @Test
    public void anApplicationWorldListsItsApplications() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showApplicationWorld(new ApplicationWorldDisplayItem().setAppWorldID("W1").setTitle("Electrical installation")
                .setDescription("Everything for cabling and mounting").setImageUrl("https://img.example/w1.png"), null);
        awaitTexts(main, ApplicationWorldFragment.class, "Electrical installation", "Anchors", "Screws");
    }

    @Test
    public void theApplicationWorldsListTheBackendsWorldsAndOpenATappedOne() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showApplicationWorlds();
        awaitTexts(main, ApplicationWorldsFragment.class, "Electrical installation", "Work safety").performClick();
        TextView gloves = awaitTexts(main, ApplicationWorldFragment.class, "Work safety", "Gloves");
        assertNull(find(gloves.getRootView(), "W2"));
        // an application opens the results of its category
        gloves.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gloves", main.getSupportFragmentManager().getFragments().stream().filter(SearchResultsFragment.class::isInstance)
                .findFirst().get().requireArguments().getString("search_term"));
    }

    @Test
    public void theApplicationOverviewListsTheCompanysApplicationsAndATappedOneOpensItsFinder() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showApplicationWorlds();
        awaitTexts(main, ApplicationWorldsFragment.class, "Applications").performClick();
        awaitTexts(main, ReportFragment.class, "Glue finder", "Dowel finder", "Wiper blade finder", "Hearing protection finder").performClick();
        FullscreenActivity finder = Robolectric.buildActivity(FullscreenActivity.class, nextStarted(main)).setup().get();
        awaitTexts(finder, ProductSearchFragment.class, "Ford");
    }

    @Test
    public void theProfilesFavouritesRowListsTheBackendsFavouritesAndOpensATappedOne() throws Exception {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("favorites", Context.MODE_PRIVATE)))
                .loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        new FavoritesRepositoryImpl(client).addFavorite("0157 6 60").blockingFirst();
        new FavoritesRepositoryImpl(client).addFavorite("0157 5 40").blockingFirst();
        MainActivity main = launchLoggedIn();
        main.showProfile("u1");
        awaitTexts(main, ProfileFragment.class, "Favourites").performClick();
        // the first one's removal takes it off the list and the shop's favourites
        TextView delete = awaitTexts(main, FavoritesFragment.class, "Wood screw 6x60", "Wood screw 5x40", "Delete");
        delete.performClick();
        assertNull(find(delete.getRootView(), "Wood screw 6x60"));
        awaitTexts(main, FavoritesFragment.class, "Wood screw 5x40").performClick();
        awaitTexts(main, ProductDetailFragment.class, "Wood screw 5x40");
        assertEquals(1, ((GetFavoritesResponse) new FavoritesRepositoryImpl(client).getFavorites().blockingFirst()).getFavorites().size());
    }

    @Test
    public void theDashboardsRecommendationGroupAndTheProfilesRowShowTheProductsRecommendedToTheCustomer() throws Exception {
        MainActivity main = launchLoggedIn();
        ((View) awaitTexts(main, DashboardFragment.class, "RECOUSER").getParent()).performClick();
        awaitTexts(main, DashboardRecommendationsFragment.class, "Wood screw 5x40", "Wood screw 6x60", "Masonry drill bit 8x120");
        main.showProfile("u1");
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().getFragments().stream().filter(ProfileFragment.class::isInstance)
                .map(ProfileFragment.class::cast).findFirst().get().openRecommendations();
        awaitTexts(main, RecommendationsFragment.class, "Recommended for you", "Wood screw 5x40", "Reject").performClick();
        awaitTexts(main, RecommendationsFragment.class, "Wood screw 6x60");
    }
}
