package app.checkout;

import platform.PermissionChecker;

/**
 * Asks for a permission (the camera, for the scanners) and reports the answer as granted or
 * denied on the callback.
 */
public class CameraPermissionHelper {

    public interface Callback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private final PermissionChecker permissionChecker;

    public CameraPermissionHelper(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    public void request(PermissionChecker.Permission permission, String explanation, Callback callback) {
        permissionChecker.requestPermission(explanation, permission, granted -> {
            if (granted) {
                callback.onPermissionGranted();
            } else {
                callback.onPermissionDenied();
            }
        });
    }
}
