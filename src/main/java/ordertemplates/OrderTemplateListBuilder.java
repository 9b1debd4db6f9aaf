/*
 * Each build passes the same Bundle instance, which is never filled here, so the list screen is
 * created without arguments.
 */
package ordertemplates;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates OrderTemplateListFragment with its (empty) arguments.
 */
public final class OrderTemplateListBuilder {

    private final Bundle mArguments = new Bundle();

    public OrderTemplateListFragment build() {
        return RouteFragment.withArguments(new OrderTemplateListFragment(), mArguments);
    }
}
