package views;

import java.util.List;

/**
 * The branch map: the branches as markers, the map moved to a place, and the consent and permission
 * prompts it needs first.
 */
public interface BranchMapView {

    interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    void showLoading();

    void setBranches(List branches);

    void moveMap(double latitude, double longitude, boolean userLocation);

    void showPrivacyPrompt();

    void showPermissionDialog(String title, String message, String positive, String negative, PermissionListener listener);

    void showMapsDisabled();

    void trackScreen(String screenName, String context);
}
