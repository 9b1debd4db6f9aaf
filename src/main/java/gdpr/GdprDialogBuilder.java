package gdpr;

import android.os.Bundle;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

import java.util.ArrayList;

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

    /** The version and the tools' labels; a null response (nothing fetched yet) adds none. */
    public GdprDialogBuilder setResponse(GetGDPRCompanyVersionResponse response) {
        if (response != null) {
            mArguments.putString("version", response.getVersion());
            mArguments.putStringArrayList("necessary_tools", labels(response.getNecessaryTools()));
            mArguments.putStringArrayList("normal_tools", labels(response.getNormalTools()));
        }
        return this;
    }

    private static ArrayList<String> labels(Iterable<GetGDPRCompanyVersionResponse.Tool> tools) {
        ArrayList<String> labels = new ArrayList<>();
        if (tools != null) {
            for (GetGDPRCompanyVersionResponse.Tool tool : tools) {
                labels.add(tool.getLabel());
            }
        }
        return labels;
    }

    public GdprFragment build() {
        return RouteFragment.withArguments(new GdprFragment(), mArguments);
    }
}
