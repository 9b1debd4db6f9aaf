package com.torlera.core.presenters;

import views.BranchMapView;

/**
 * Listener for the location-denied explanation. Both outcomes are ignored, and the presenter is
 * only held.
 */
class NoOpPermissionCallback implements BranchMapView.PermissionListener {
    final BranchMapPresenter presenter;

    NoOpPermissionCallback(BranchMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
    }
}
