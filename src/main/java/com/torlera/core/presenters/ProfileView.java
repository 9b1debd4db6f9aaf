package com.torlera.core.presenters;

import com.torlera.core.models.views.ProfileDisplayItem;

/**
 * What the profile screen calls on its presenter (ProfilePresenter): the lifecycle, a tapped row,
 * the picture dialog and its chosen action, a new picture to upload, refresh, back and logout.
 */
public interface ProfileView extends BaseView {
    void onStart();
    void onViewPaused();
    void onProfileItemClicked(ProfileDisplayItem profileDisplayItem);
    void onProfilePictureActionSelected(int action);
    void uploadProfilePicture(String customerProfileImageBase64, int size);
    void showPictureOptions();
    void removeProfilePicture();
    void onRefresh(String customerProfileImageBase64);
    void onNavigationBack();
    void onLogout();
}
