/*
 * Builds a NoticeFragment by passing a new instance and this builder's bundle, which nothing
 * fills, to RouteFragment.withArguments.
 */
package branches;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates NoticeFragment with its (empty) arguments.
 */
public final class NoticeBuilder {

    private final Bundle mArguments = new Bundle();

    public NoticeFragment build() {
        return RouteFragment.withArguments(new NoticeFragment(), mArguments);
    }
}
