/*
 * Checks the view-tree owner lookup: an owner set on a middle view is found from a leaf below it
 * but not from the root above it.
 */
package app.viewtree;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeOwnerTest {

    @Test
    public void ownerSetOnAnAncestorIsFoundFromADescendantAndNotAboveIt() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        FrameLayout middle = new FrameLayout(context);
        TextView leaf = new TextView(context);
        root.addView(middle);
        middle.addView(leaf);
        // An empty anonymous subclass is enough, since only identity is checked with assertSame.
        ViewTreeOwner owner = new ViewTreeOwner() { };

        ViewTreeOwnerKtKt.setOwner(middle, owner);

        assertSame(owner, ViewTreeOwnerKtKt.getOwner(leaf));
        assertNull(ViewTreeOwnerKtKt.getOwner(root));
    }
}
