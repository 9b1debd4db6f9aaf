package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.shadows.ShadowActivity;

/**
 * Android's permission dialog in the screen tests: waits until the activity has asked Android for the
 * permission, then answers as the system does (the activity's onRequestPermissionsResult hears it).
 */
public final class PermissionDialog {

    public static void answer(Activity host, String permission, boolean granted) throws InterruptedException {
        // The request is checked before the deadline, so a request already made returns at once
        // without sleeping or idling.
        for (long end = System.currentTimeMillis() + 10000; !asked(shadowOf(host).getLastRequestedPermission(), permission); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Android was not asked for " + permission);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Granting before the result is delivered means a permission check made while the result
        // is handled already sees the grant.
        if (granted) {
            shadowOf(host.getApplication()).grantPermissions(permission);
        }
        String[] names = {permission};
        shadowOf(host).receiveResult(host.getPackageManager().buildRequestPermissionsIntent(names), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        // Runs whatever the permission callback posted to the main looper before control returns
        // to the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean asked(ShadowActivity.PermissionsRequest request, String permission) {
        // Only the first requested name is compared, so a request for several permissions matches
        // only when this one comes first.
        return request != null && request.requestedPermissions[0].equals(permission);
    }
}
