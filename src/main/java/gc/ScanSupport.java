package gc;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether this device can scan barcodes at all (it has a camera).
 */
public class ScanSupport {

    private final Context context;

    public ScanSupport(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
