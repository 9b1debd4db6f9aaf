/*
 * Checks BaseFragment with a fragment that keeps its ButtonBarBinding across view creations:
 * buildView runs the given setup, a kept root comes back with no parent, and handleBack on a
 * screen reaches a fragment nested in its child fragment manager.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.binding.forms.ButtonBarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A screen as the tree writes them: its binding is inflated once and kept. */
    public static class BarFragment extends BaseFragment {
        ButtonBarBinding binding;
        int backPresses;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflating only on the first call keeps one binding, so a second onCreateView returns
            // the same root the test compares with assertSame.
            if (binding == null) {
                binding = ButtonBarBinding.inflate(inflater, container, false);
            }
            // The setup sets the button text, which the test reads back as Go after the commit.
            return buildView(binding, () -> binding.actionButton.setText("Go"));
        }

        @Override
        public void handleBack() {
            backPresses++;
            // Counts the press before the base handling, which the test expects to pass it on to
            // the nested page.
            super.handleBack();
        }
    }

    @Test
    public void inflatesItsBindingOnceAndPassesBackToTheScreensNestedInIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        BarFragment screen = new BarFragment();
        BarFragment page = new BarFragment();
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), screen).commitNow();
        // The page is added as a child of screen without a container, so it has no view of its own
        // yet still has to receive the back press.
        screen.getChildFragmentManager().beginTransaction().add(page, "page").commitNow();

        assertEquals("Go", screen.binding.actionButton.getText().toString());
        assertSame(container, screen.binding.getRoot().getParent());

        // the kept root still sits in the old container: a second view creation takes it out
        View again = screen.onCreateView(activity.getLayoutInflater(), container, null);
        assertSame(screen.binding.getRoot(), again);
        assertNull(again.getParent());

        screen.handleBack();
        assertEquals(1, page.backPresses);
    }
}
