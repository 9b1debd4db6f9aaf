/*
 * Runs one approval flow under Robolectric against a local ShopBackend, which the class starts
 * once on a free port and stops after its tests. The ordering user's own session places two orders
 * over budget through raw cart and order requests. The approving user is then logged into the
 * app's preferences, StartActivity is launched, and the MainActivity it starts is built from the
 * captured intent. Helpers poll the main looper until a visible fragment of a given type shows a
 * given text, so each click waits for the screen that the previous asynchronous step produces.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import approvals.ApprovalDetailFragment;
import approvals.ApprovalOverviewFragment;
import backend.ShopBackend;

import com.google.gson.JsonObject;
import com.torlera.core.models.services.helpers.Request;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import platform.PreferencesStore;

/**
 * The carts to approve against the stand-in backend, in a backend of their own (the orders
 * they add would change the account screens' sums): jonas.keller's two orders beyond his budget wait
 * for anna.meier, who approves one and denies the other without a comment; the list follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ApprovalScreensTest {

    /**
     * Set in startBackend; every login and request in the class reaches this one server through
     * its port.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // Port 0 lets the server pick a free port, which port() then reports to the host property
        // and to each client.
        backend.start(0);
        // The property is cleared in stopBackend so later test classes do not inherit this host.
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** Logs the user in as the login screen does, in these preferences; returns the client that holds the session. */
    private static RemoteClient login(String user, String password, String preferences) {
        // Each login gets its own client, so each user keeps a separate session; the preferences
        // name keeps their stored login data apart too.
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences(preferences, Context.MODE_PRIVATE))).loginByUserName(user, password, "username").blockingFirst();
        return client;
    }

    /** jonas.keller orders 1200 wood screws, beyond his budget: the order number, waiting for approval. */
    private static String orderBeyondBudget(RemoteClient jonas) {
        // The add must complete before the order is created, because the create request carries an
        // empty body and names no items itself.
        jonas.request(new Request(JsonObject.class).setUrl("https://{domainWS}/ws/cart/add")
                .setRequestBody(new RemoteClient.Body().put("productNumber", "0157 5 40").put("quantity", "1200"))).blockingFirst();
        // The order number is read from the response's transactionId; it is the text the overview
        // list is later searched for.
        return ((JsonObject) jonas.request(new Request(JsonObject.class).setUrl("https://{domainWS}/ws/order/create")
                .setRequestBody(new RemoteClient.Body())).blockingFirst()).get("transactionId").getAsString();
    }

    /** Waits until a shown screen of this type has a view with this text; null where none came. */
    private static TextView await(MainActivity main, Class<? extends Fragment> type, String text, boolean present) throws InterruptedException {
        // Loops until the found state matches present or 10 s pass. With present false it waits
        // for the text to vanish and returns null on success. On timeout it returns the last
        // result, which is null where a text was wanted.
        TextView found = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && (found != null) != present; Thread.sleep(20)) {
            // idleFor advances the looper clock by 20 ms and runs due tasks, while the sleep lets
            // background network work move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Reset on each pass so a view that has since disappeared is not reported as still
            // there.
            found = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only the first visible fragment of the type is searched; hidden fragments kept
                // in the manager are skipped.
                if (found == null && type.isInstance(fragment) && fragment.isVisible()) {
                    found = find(fragment.requireView(), text);
                }
            }
        }
        return found;
    }

    /**
     * Depth-first search that skips any view not VISIBLE together with its whole subtree, so a
     * text inside a hidden container is never found.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anApprovedAndADeniedCartLeaveTheList() throws Exception {
        // The "jonas" preferences file keeps this session out of the "preferences" file the app
        // reads.
        RemoteClient jonas = login("jonas.keller", "hammer22", "jonas");
        String approved = orderBeyondBudget(jonas);
        String denied = orderBeyondBudget(jonas);

        Context app = RuntimeEnvironment.getApplication();
        // The approver's login is stored in "preferences", the file the app's PreferencesStore
        // reads at start.
        login("anna.meier", "secret1", "preferences");
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        preferences.putString("preferences_customer_id", "40001");
        preferences.putString("preferences_user_id", "u1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = null;
        // Polls for the intent StartActivity fires, idling the looper each millisecond; a timeout
        // leaves next null.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the start logs her in again; its login fills the cart cache the start emptied
        for (long end = System.currentTimeMillis() + 10000; preferences.getString("preferences_cart_cache", "").isEmpty()
                && System.currentTimeMillis() < end; LockSupport.parkNanos(10_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both orders exist before the approval list is opened, so its first load already contains
        // them.
        main.showApprovals();

        // Opens the first order, then approves it from the detail screen.
        await(main, ApprovalOverviewFragment.class, approved, true).performClick();
        await(main, ApprovalDetailFragment.class, "Approve", true).performClick();
        // The remaining order is still listed, and the approved one must vanish (await in absent
        // mode returns null).
        await(main, ApprovalOverviewFragment.class, denied, true);
        assertNull(await(main, ApprovalOverviewFragment.class, approved, false));

        await(main, ApprovalOverviewFragment.class, denied, true).performClick();
        await(main, ApprovalDetailFragment.class, "Deny", true).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once both orders are handled, the overview shows its empty-list text.
        assertNotNull(await(main, ApprovalOverviewFragment.class, "Nothing to approve", true));
    }
}
