package com.torlera.core.presenters;

import views.BranchMapView;

/**
 * The answer to the branch map's location explanation, which changes nothing either way.
 */
class NoOpPermissionCallback implements BranchMapView.PermissionListener {

    private final BranchMapPresenter presenter;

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
