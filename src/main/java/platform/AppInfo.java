/*
 * Reads the app's version from the package manager on each call and takes the model and OS release
 * from Build. The flavor is fixed at construction, and the platform is always Android.
 */
package platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The installed app and the device it runs on: package, version, build flavor, platform, model.
 * The flavor is the build's, handed in where the app is put together.
 */
public class AppInfo {

    public enum Platform {
        ANDROID("Android");

        private final String name;

        Platform(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum Flavor {
        PRIMARY,
        SECONDARY
    }

    public static final Platform ANDROID = Platform.ANDROID;

    public static final Flavor FLAVOR_PRIMARY = Flavor.PRIMARY;

    private final Context context;
    private final Flavor flavor;

    public AppInfo(Context context, Flavor flavor) {
        this.context = context;
        this.flavor = flavor;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public int getVersionCode() {
        // Narrowed to int, which keeps only the low 32 bits of the long version code.
        return (int) packageInfo().getLongVersionCode();
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    public Flavor getFlavor() {
        return flavor;
    }

    public Platform getPlatform() {
        return Platform.ANDROID;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Looked up fresh on each call with flags 0, so no extra package data is requested.
     */
    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to be found, so the checked exception is rethrown
            // as an unchecked one.
            throw new IllegalStateException("The app's own package is not installed", e);
        }
    }
}
