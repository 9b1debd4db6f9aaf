package platform;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Android's runtime permissions as the app holds them. Asking needs a screen to ask from; from here
 * the listener hears whether the permission is held now.
 */
public class PermissionCheckerImpl implements PermissionChecker {

    private final Context context;

    public PermissionCheckerImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isGranted(Permission permission) {
        return ContextCompat.checkSelfPermission(context, name(permission)) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(String explanation, Permission permission, PermissionListener listener) {
        listener.onResult(isGranted(permission));
    }

    private static String name(Permission permission) {
        switch (permission) {
            case ACCESS_BACKGROUND_LOCATION:
                return Manifest.permission.ACCESS_BACKGROUND_LOCATION;
            case ACCESS_COARSE_LOCATION:
                return Manifest.permission.ACCESS_COARSE_LOCATION;
            case CAMERA:
                return Manifest.permission.CAMERA;
            case POST_NOTIFICATION:
                return Manifest.permission.POST_NOTIFICATIONS;
            case WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case CALENDAR:
                return Manifest.permission.WRITE_CALENDAR;
            default:
                return Manifest.permission.READ_MEDIA_IMAGES;
        }
    }
}
