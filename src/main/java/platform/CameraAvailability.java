package platform;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device has a camera at all (so taking a photo can be offered).
 */
public class CameraAvailability {

    private final Context context;

    public CameraAvailability(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
