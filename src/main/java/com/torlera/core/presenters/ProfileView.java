package com.torlera.core.presenters;

import com.torlera.core.models.views.ProfileDisplayItem;

/**
 * View for the profile screen that shows, clears and updates profile data and validation errors.
 */
public interface ProfileView extends BaseView {
    void showProgress(int message);
    void clearProfile();
    void showProfile(ProfileDisplayItem profileDisplayItem);
    void showValidationError(String email, int errorMessage);
    void showUpdated();
    void hideLoading();
    void showNoData();
    void showError();
}
