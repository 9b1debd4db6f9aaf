package start;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.ShopBackend;

import com.torlera.core.services.RemoteClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.LockSupport;

/**
 * Starts the app (README "Start the app"): the stand-in backend, unless backend.host names one
 * already running, then the launcher activity as Android starts it, following each activity it
 * hands over to, and draws the screen the app ends on into the PNG file named by the system property
 * app.screenshot. Runs only when that property is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    private static ShopBackend backend;

    /** The backend host has to be set before the app (its services) is created. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("app.screenshot") != null && System.getProperty(RemoteClient.BACKEND_HOST_PROPERTY) == null) {
            backend = new ShopBackend();
            backend.start(0);
            System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
        }
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        }
    }

    @Test
    public void start() throws Exception {
        String screenshot = System.getProperty("app.screenshot");
        assumeTrue(screenshot != null);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        String missing = null;
        while (intent != null) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                missing = intent.getComponent().getClassName();
                break;
            }
            activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Started " + type.getName());
            // The start-up fetches (the company config on the first start) come back on the main looper.
            intent = null;
            for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // An activity hands over when it closes; one it opens on top of itself (the privacy
            // consent over the tab host) is named, and the screenshot shows the one below.
            if (intent != null && !activity.isFinishing()) {
                System.out.println(type.getName() + " opened " + intent.getComponent().getClassName() + " on top");
                intent = null;
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + activity.getClass().getName() + ": " + screenshot);
        if (missing != null) {
            throw new AssertionError("The app went on to " + missing + ", which is not in the build");
        }
    }
}
