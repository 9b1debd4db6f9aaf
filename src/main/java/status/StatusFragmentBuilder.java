package status;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates StatusFragment with the values set here as its arguments.
 */
public final class StatusFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public StatusFragmentBuilder setRetailerKey(String retailerKey) {
        mArguments.putString("retailer_key", retailerKey);
        return this;
    }

    public StatusFragment build() {
        return RouteFragment.withArguments(new StatusFragment(), mArguments);
    }
}
