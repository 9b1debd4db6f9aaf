package gdpr;

import android.os.Bundle;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

import base.RouteFragment;

/**
 * Creates the privacy consent dialog (GdprFragment) with the values set here as its arguments.
 */
public final class GdprDialogBuilder {

    private final Bundle mArguments = new Bundle();

    public GdprDialogBuilder setBackButtonAvailable(boolean backButtonAvailable) {
        mArguments.putBoolean("back_button_available", backButtonAvailable);
        return this;
    }

    /** The version with the tools it added; null when nothing was fetched (a first start). */
    public GdprDialogBuilder setResponse(GetGDPRCompanyVersionResponse response) {
        mArguments.putSerializable("response", response);
        return this;
    }

    public GdprFragment build() {
        return RouteFragment.withArguments(new GdprFragment(), mArguments);
    }
}
