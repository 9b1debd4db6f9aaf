package gdpr;

import android.os.Bundle;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

import base.RouteFragment;

/**
 * Creates the privacy screen of the route showGdprConsent with the values set here as its arguments:
 * without a back button the consent asked on start (GdprFragment), with one the detailed settings
 * (PrivacySettingsFragment) that the consent's "adjust" and the settings open.
 */
public final class GdprFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public GdprFragmentBuilder setBackButtonAvailable(boolean backButtonAvailable) {
        mArguments.putBoolean("back_button_available", backButtonAvailable);
        return this;
    }

    /** The version with the tools it added; null when nothing was fetched (a first start). */
    public GdprFragmentBuilder setResponse(GetGDPRCompanyVersionResponse response) {
        mArguments.putSerializable("response", response);
        return this;
    }

    public RouteFragment build() {
        return RouteFragment.withArguments(mArguments.getBoolean("back_button_available")
                ? new PrivacySettingsFragment() : new GdprFragment(), mArguments);
    }
}
