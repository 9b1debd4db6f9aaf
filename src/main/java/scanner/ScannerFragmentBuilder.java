package scanner;

import android.os.Bundle;

import base.BaseFragment;

/**
 * Creates the scanner screen; in offline mode its scans are queued for later instead of searched.
 */
public class ScannerFragmentBuilder {

    private final Bundle arguments = new Bundle();

    public ScannerFragmentBuilder setOfflineMode(boolean offlineMode) {
        arguments.putBoolean(ScannerFragment.ARG_OFFLINE_MODE, offlineMode);
        return this;
    }

    public BaseFragment build() {
        ScannerFragment fragment = new ScannerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
