/*
 * Collects the fragment's arguments in one Bundle: setOrderTemplates stores the list as a
 * Serializable under order_templates and returns the builder for chaining, and build hands that
 * same Bundle to a new fragment.
 */
package ordertemplates;

import android.os.Bundle;

import java.util.ArrayList;

import base.RouteFragment;

/**
 * Creates OrderTemplateSelectionFragment with the values set here as its arguments.
 */
public final class OrderTemplateSelectionBuilder {

    private final Bundle mArguments = new Bundle();

    public OrderTemplateSelectionBuilder setOrderTemplates(ArrayList orderTemplates) {
        mArguments.putSerializable("order_templates", orderTemplates);
        return this;
    }

    public OrderTemplateSelectionFragment build() {
        return RouteFragment.withArguments(new OrderTemplateSelectionFragment(), mArguments);
    }
}
