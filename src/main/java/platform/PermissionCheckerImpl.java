/*
 * Answers and requests Android runtime permissions for the enum values of PermissionChecker,
 * mapping each to a manifest permission name. A request registers a one-time launcher on the
 * activity result registry under a fresh key and launches the system dialog. On the answer, the
 * launcher unregisters itself before passing the result to the listener. Requests need the context
 * to be a ComponentActivity.
 */
package platform;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Android's runtime permissions as the app holds them, asked for from the screen's activity (the
 * context): Android asks the user, and the activity's onRequestPermissionsResult hands the answer
 * through its result registry to the listener.
 */
public class PermissionCheckerImpl implements PermissionChecker {

    /**
     * Static, so it is shared across instances and each registry key is unique, e.g.
     * permission_request_1, then permission_request_2.
     */
    private static final AtomicInteger requests = new AtomicInteger();

    private final Context context;

    public PermissionCheckerImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isGranted(Permission permission) {
        return ContextCompat.checkSelfPermission(context, name(permission)) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean applies(Permission permission) {
        // Background location is a separate runtime permission only from Android 10 (API 29) on;
        // every other permission applies on any version.
        return permission != Permission.ACCESS_BACKGROUND_LOCATION || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void requestPermission(String explanation, Permission permission, PermissionListener listener) {
        // The holder lets the callback reach the launcher, which register returns only after the
        // callback has been built.
        AtomicReference<ActivityResultLauncher<String>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) context).getActivityResultRegistry().register(
                "permission_request_" + requests.incrementAndGet(), new ActivityResultContracts.RequestPermission(), granted -> {
                    // Registering without a lifecycle owner leaves cleanup to the caller, so each
                    // answer removes its own registry entry.
                    launcher.get().unregister();
                    listener.onResult(granted);
                }));
        launcher.get().launch(name(permission));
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
                // Only PHOTOS reaches the default and maps to READ_MEDIA_IMAGES; CALENDAR asks for
                // write access.
                return Manifest.permission.READ_MEDIA_IMAGES;
        }
    }
}
