package cc;

import com.torlera.core.models.views.BranchDetailDisplayItem;

/** The branch detail's buttons built in code. */
public final class ButtonFactory {

    private ButtonFactory() {
    }

    /** A button that only shows a state (no action), in the given text colour. */
    public static BranchDetailDisplayItem.BranchButton create(String color, String title) {
        return new BranchDetailDisplayItem.BranchButton(null, title, color);
    }
}
