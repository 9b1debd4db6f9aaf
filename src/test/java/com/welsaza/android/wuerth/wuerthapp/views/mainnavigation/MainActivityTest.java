/*
 * Drives the app under Robolectric from the launcher intent through StartActivity into
 * MainActivity, talking to a local ShopBackend that is started once for the class and whose
 * address reaches RemoteClient through a system property. Each test gets a fresh MainActivity from
 * launch(), acts on it by selecting tabs, showing a screen, handing in a link or typing a term,
 * and then reads the visible screen through shown(). Work that finishes later is awaited by idling
 * the main looper inside polling loops capped at ten seconds. The property is cleared and the
 * backend stopped once every test has run.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import backend.ShopBackend;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.torlera.core.services.RemoteClient;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cart.ui.CartFragment;
import app.search.SearchFragment;
import branches.BranchesFragment;
import dashboard.DashboardFragment;
import info.InfoFragment;
import info.InfoFragmentBuilder;
import profile.ProfileFragment;

/**
 * The tab host as the launcher reaches it (StartActivity, then MainActivity) against the stand-in
 * backend: the dashboard tab first, tabs that go back to their root when selected again,
 * back, a link's screen, and a term typed on the search tab finding products.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // The address is built from whatever port() reports after start(0), so the app's requests
        // reach this backend.
        backend.start(0);
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        // Clearing the property before stopping keeps later test classes in the same JVM from
        // picking up an address that no longer answers.
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /**
     * Builds StartActivity from the launcher intent, then polls about every millisecond until it
     * has started another activity. That started intent is used to build MainActivity. If nothing
     * is started within ten seconds, next stays null and the null is passed on.
     */
    private static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work that setup posted, so tests see the tab host settled.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen shown in the tab host's container (the others are hidden). */
    private static Fragment shown(MainActivity main) {
        // Commits pending fragment transactions first, so the list reflects the last tab switch or
        // showFragment call.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in R.id.container count, and the first one not hidden wins. If
            // every one is hidden, the result is null and the instanceof checks fail.
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void startsOnTheDashboardAndAReselectedTabGoesBackToItsRoot() {
        MainActivity main = launch();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        // The navigation view's first child is expected to hold five item views, matching tab
        // indices 0 to 4 used in these tests.
        assertEquals(5, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        assertTrue(shown(main) instanceof DashboardFragment);
        // The dashboard's rows show the backend's top sellers, most ordered first.
        RecyclerView rows = shown(main).requireView().findViewById(R.id.dashboard_list);
        // The rows bind after the backend answers, so the string is rebuilt on each poll. The last
        // value becomes the assertion message.
        String shown = "";
        for (long end = System.currentTimeMillis() + 10000; !shown.contains("|Top sellers|Wood screw 5x40, Nylon anchor 8 mm, Masonry drill bit 8x120|")
                && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each row adds title and subtitle between bars. For example, a row "Top sellers" with
            // its list yields "|Top sellers|Wood screw 5x40, ...|", and that is what contains()
            // matches.
            shown = "|";
            for (int i = 0; i < rows.getChildCount(); i++) {
                shown += ((TextView) rows.getChildAt(i).findViewById(android.R.id.text1)).getText() + "|"
                        + ((TextView) rows.getChildAt(i).findViewById(android.R.id.text2)).getText() + "|";
            }
        }
        assertTrue(shown, shown.contains("|Top sellers|Wood screw 5x40, Nylon anchor 8 mm, Masonry drill bit 8x120|"));

        tabs.setCurrentItem(2);
        assertTrue(shown(main) instanceof CartFragment);
        tabs.setCurrentItem(4);
        assertTrue(shown(main) instanceof ProfileFragment);
        // Puts a screen on top of the profile tab. Selecting tab 4 again must drop it and show the
        // tab's root.
        main.showFragment(new InfoFragmentBuilder().setText("details").build());
        assertTrue(shown(main) instanceof InfoFragment);
        tabs.setCurrentItem(4);
        assertTrue(shown(main) instanceof ProfileFragment);
    }

    @Test
    public void backClosesTheScreenOnTopOfTheTab() {
        MainActivity main = launch();
        main.showFragment(new InfoFragmentBuilder().build());
        assertTrue(shown(main) instanceof InfoFragment);
        // Back pops only the screen on top, leaving the dashboard tab's root visible.
        main.onBackPressed();
        assertTrue(shown(main) instanceof DashboardFragment);
    }

    @Test
    public void aLinkOpensTheScreenItNames() {
        MainActivity main = launch();
        // The link travels as an extra under deepLinkUrlKey, and its screen parameter picks
        // ProfileFragment. Back returning to the dashboard shows the link's screen was stacked
        // above it.
        main.onNewIntent(new Intent().putExtra(MainActivity.deepLinkUrlKey, "examplespecificapp://link/?screen=Profile"));
        assertTrue(shown(main) instanceof ProfileFragment);
        main.onBackPressed();
        assertTrue(shown(main) instanceof DashboardFragment);
    }

    @Test
    public void theSearchTabFindsTheProductsForATypedTerm() {
        MainActivity main = launch();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        // Tab 3 is checked to be the branches screen before switching to the search tab at index
        // 1.
        tabs.setCurrentItem(3);
        assertTrue(shown(main) instanceof BranchesFragment);
        tabs.setCurrentItem(1);
        Fragment search = shown(main);
        assertTrue(search instanceof SearchFragment);

        ((EditText) search.requireView().findViewById(R.id.search_edit_text)).setText("wood screw");
        RecyclerView.Adapter<?> found = ((RecyclerView) search.requireView().findViewById(R.id.recycler_view)).getAdapter();
        for (long end = System.currentTimeMillis() + 10000; found.getItemCount() == 0 && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The backend is expected to return exactly two products for "wood screw".
        assertEquals(2, found.getItemCount());
    }
}
