package account;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates the consent screen (ConsentFragment) with the values set here as its arguments.
 */
public final class ConsentBuilder {

    private final Bundle mArguments = new Bundle();

    public ConsentBuilder setAskForMarketingPermission(boolean askForMarketingPermission) {
        mArguments.putBoolean("ask_for_marketing_permission", askForMarketingPermission);
        return this;
    }

    public ConsentFragment build() {
        return RouteFragment.withArguments(new ConsentFragment(), mArguments);
    }
}
