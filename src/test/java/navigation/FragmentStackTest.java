/*
 * Drives FragmentStack over a bare FragmentActivity with two tab roots: a screen is pushed on the
 * first tab, then tabs are switched and stacks popped, checking what current() returns and which
 * fragments stay hidden, shown or removed.
 */
package navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Tabs keep their own screens; re-selecting goes back to a tab's top, popToRoot to its root.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentStackTest {

    @Test
    public void eachTabKeepsItsScreens() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = new Fragment();
        Fragment cart = new Fragment();
        Fragment detail = new Fragment();
        FragmentStack tabs = new FragmentStack(activity.getSupportFragmentManager(), android.R.id.content);
        tabs.setFragments(Arrays.asList(home, cart));
        // Index 0 with no saved state; the push below thus lands on the first tab's stack, as
        // select(0) later shows.
        tabs.restoreState(0, null);

        tabs.push(detail);
        tabs.select(1);
        assertSame(cart, tabs.current());
        // Switching away hides the other tab's top instead of removing it, so select(0) can bring
        // it back.
        assertTrue(detail.isHidden());
        tabs.select(0);
        assertSame(detail, tabs.current());

        tabs.popToRoot();
        assertSame(home, tabs.current());
        assertFalse(detail.isAdded());
        assertFalse(home.isHidden());
        // Popping at a root leaves the stack unchanged.
        tabs.pop();
        assertSame("the root stays", home, tabs.current());
    }
}
