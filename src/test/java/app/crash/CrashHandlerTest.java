/*
 * Checks that crashes become report files and that installing the crash handler while online
 * uploads and deletes them, against a local shop backend. The backend starts once per class with
 * the RemoteClient host property pointing at it; clearing the property afterwards keeps other
 * tests away from the stopped port.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import backend.ShopBackend;

import com.torlera.core.services.RemoteClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import reporting.CrashReports;

/**
 * A crash is stored (the app installs the handler when it starts) and uploaded on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // Port 0 lets the server take a free port, which port() reads back for the host address.
        backend.start(0);
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void crashIsStoredAndUploadedOnTheNextStart() throws Exception {
        // six crashes: a start uploads five of them, the sixth waits for the next start
        for (int i = 0; i < 6; i++) {
            // Calling the default handler directly records a crash without ending the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom " + i));
        }
        assertEquals(6, CrashReports.getReportFiles().size());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        CrashHandler.Companion.install();
        // Polls up to 50 times at 100 ms, about five seconds, until one file is left; the extra
        // 200 ms then lets a late upload delete more, so the exact count of 1 is checked after
        // things settle.
        for (int i = 0; i < 50 && CrashReports.getReportFiles().size() > 1; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        assertEquals("uploaded reports are dropped", 1, CrashReports.getReportFiles().size());
    }
}
