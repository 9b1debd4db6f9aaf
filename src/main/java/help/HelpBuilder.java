package help;

import android.os.Bundle;
import base.RouteFragment;

/**
 * Creates HelpFragment with its (empty) arguments.
 */
public final class HelpBuilder {

    private final Bundle mArguments = new Bundle();

    public HelpFragment build() {
        return RouteFragment.withArguments(new HelpFragment(), mArguments);
    }
}
