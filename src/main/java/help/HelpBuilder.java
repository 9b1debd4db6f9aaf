package help;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates HelpFragment with the values set here as its arguments.
 */
public final class HelpBuilder {

    private final Bundle mArguments = new Bundle();

    /** The help of this category; without it, the app's help. */
    public HelpBuilder setCategoryId(String categoryId) {
        mArguments.putString("category_id", categoryId);
        return this;
    }

    public HelpFragment build() {
        return RouteFragment.withArguments(new HelpFragment(), mArguments);
    }
}
