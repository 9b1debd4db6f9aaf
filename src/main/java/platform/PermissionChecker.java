package platform;

/**
 * Android runtime permissions: whether one is granted, and asking for it with an explanation the
 * user sees first. The answer comes back through the listener.
 */
public interface PermissionChecker {

    enum Permission {
        ACCESS_BACKGROUND_LOCATION,
        ACCESS_COARSE_LOCATION,
        CAMERA,
        POST_NOTIFICATION,
        WRITE_EXTERNAL_STORAGE,
        CALENDAR,
        PHOTOS
    }

    interface PermissionListener {
        void onResult(boolean granted);
    }

    boolean isGranted(Permission permission);

    /** Whether the permission is asked for at all on this device (background location only from Android 10 on). */
    default boolean applies(Permission permission) {
        return true;
    }

    void requestPermission(String explanation, Permission permission, PermissionListener listener);
}
