/*
 * Exercises NavigatingActivity's route methods in isolation. The nested Host sends every display
 * hook to one synchronous replace in a single FrameLayout and turns the remaining navigation hooks
 * into no-ops. A route such as showProfile or showBranchDetail can therefore be called directly,
 * and the fragment it built is in the container right after the call. The test then checks that
 * screen's shown text or its arguments.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.BaseFragment;
import base.RouteFragment;
import branches.BranchDetailFragment;
import profile.ProfileFragment;

/** The routes open their screens, which show what they were opened with. */
@RunWith(RobolectricTestRunner.class)
public class NavigatingActivityTest {

    /** A host that shows every screen in place, in its one container. */
    public static class Host extends NavigatingActivity {

        /**
         * Any id works as long as the container view and the findFragmentById lookups use the same
         * one.
         */
        private static final int CONTAINER = 0x7f0f0001;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        Fragment shown() {
            return getSupportFragmentManager().findFragmentById(CONTAINER);
        }

        private void show(BaseFragment fragment) {
            // commitNow makes the fragment findable as soon as a route returns. No back stack
            // entry is added, so each route replaces the previous screen.
            getSupportFragmentManager().beginTransaction().replace(CONTAINER, fragment).commitNow();
        }

        /**
         * All five display hooks end in show(), so the test need not know which hook a route
         * picks.
         */
        @Override protected void showFragmentWithFlags(BaseFragment fragment, int flags) { show(fragment); }
        @Override protected void showGdprFragment(BaseFragment fragment) { show(fragment); }
        @Override protected void replaceFragment(BaseFragment fragment) { show(fragment); }
        @Override protected void showFragmentWithSharedElement(BaseFragment fragment, View sharedView) { show(fragment); }
        @Override protected void pushFragment(BaseFragment fragment) { show(fragment); }
        /**
         * Routes that go through these hooks do nothing here and cannot be checked with shown().
         */
        @Override public void showSearch(String searchTerm, String filterViewName) { }
        @Override public void relaunch(boolean setDeepLinkUrl, boolean clearTask) { }
        @Override public void showDashboard(String firstSpiritId) { }
        @Override public void openSearchResults(String searchUrl, String filterViewName) { }
        @Override public void openApplicationWorld(ApplicationWorldDisplayItem item, View view) { }
    }

    @Test
    public void routesShowTheirScreensWithTheirValues() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        host.showProfile("u-17");
        assertTrue(host.shown() instanceof ProfileFragment);
        // With user id "u-17" but no logged-in user, the profile's first shown line is the login
        // prompt.
        assertEquals("Please log in", ((RouteFragment) host.shown()).getShownLines().get(0));

        // The branch detail's presenter shows a stored branch.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("preferences_branches",
                "{\"branches\":[{\"branchId\":\"0815\",\"name\":\"Branch Nord\",\"latitude\":53.5,\"longitude\":9.9}]}").commit();
        // The id "0815" matches the branch stored above, which the presenter reads.
        host.showBranchDetail(new Branch("0815", "Branch Nord", "Hafenstr. 1", "20457", "Hamburg", "040 123",
                53.5, 9.9, false, false), "retailer-3");
        assertTrue(host.shown() instanceof BranchDetailFragment);
        // The branch id is passed under the argument key "plant", and the second route argument
        // under "retailer_key".
        assertEquals("0815", host.shown().getArguments().getString("plant"));
        assertEquals("retailer-3", host.shown().getArguments().getString("retailer_key"));
    }
}
