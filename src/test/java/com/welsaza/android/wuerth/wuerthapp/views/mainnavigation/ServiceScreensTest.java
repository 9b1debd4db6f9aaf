/*
 * Drives the glove finder, the chat and the branch screens under Robolectric, against a local shop
 * backend whose address all remote clients read from a system property. Each test logs a user in,
 * starts the app from its launcher, and reaches screens from the dashboard, the tab bar and list
 * actions by tapping texts. Results are read from the visible text views, from the intents the
 * host starts (calendar, contacts, image picking) and from the backend's recorded ratings and
 * cart. Here a text check is a plain contains, waits skip hidden fragments, and a tap on a text
 * without a listener goes to its parent row.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.ShopBackend;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.melberia.image.GloveImageFragment;
import app.melberia.image.ImageSourceSheet;
import app.melberia.image.MelbeRiaFragment;
import app.search.SearchResultsFragment;
import branches.BranchDetailFragment;
import branches.BranchListFragment;
import branches.BranchMapFragment;
import branches.BranchesFragment;
import chat.ui.ChatFragment;
import chat.ui.ListFragment;
import dashboard.DashboardFragment;
import platform.PreferencesStore;
import support.PermissionDialog;

/**
 * The glove finder, the chat bot and the branches (with the dashboard's branch event) opened in the tab host the way the
 * app opens them, each screen with the presenter the app hands it, on the stand-in backend's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ServiceScreensTest {

    /**
     * One backend serves every test in the class; the chat test also reads its recorded ratings.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // Port 0 lets the backend bind a free port, which port() reports.
        backend.start(0);
        // Set before any activity is built, so the app's own clients call this backend.
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before stopping, so a later test class does not pick up a dead address.
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** Logs anna.meier in (see ShopScreensTest) and starts the app from its launcher. */
    private static MainActivity launch() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // Blocking on the first emission stores the login response before the start screen reads
        // the preferences.
        new LoginServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences)
                .loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // The ids are written after the login call, so the app starts with them.
        preferences.putString("preferences_customer_id", "40001");
        preferences.putString("preferences_user_id", "u1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = null;
        // Polls every millisecond, for up to ten seconds, until the start screen has started the
        // main activity.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The dashboard asks for the notifications at its start (declined here).
        PermissionDialog.answer(main, Manifest.permission.POST_NOTIFICATIONS, false);
        // Unlike the scan-and-go launch, this returns without waiting for the app's own automatic
        // login.
        return main;
    }

    /** Waits until a shown screen of this type has all the given texts among its visible ones (joined by |); returns it. */
    private static <T extends Fragment> T await(FragmentActivity main, Class<T> type, String... expected) throws InterruptedException {
        // The last text collected is kept for the failure message.
        String shown = "";
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Hidden fragments are passed over, so a tab fragment kept behind another does not
                // satisfy the wait.
                if (type.isInstance(fragment) && !fragment.isHidden() && fragment.getView() != null) {
                    StringBuilder texts = new StringBuilder();
                    collect(fragment.getView(), texts);
                    shown = texts.toString();
                    boolean all = true;
                    for (String text : expected) {
                        // A plain contains: an expected text may be part of a longer text, or may
                        // span several views joined by '|'.
                        all &= shown.contains(text);
                    }
                    if (all) {
                        return type.cast(fragment);
                    }
                }
            }
        }
        // Fails after ten seconds and shows the last collected text.
        throw new AssertionError(type.getSimpleName() + " shows " + shown);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view ends the walk for its whole subtree. A view is therefore
        // collected only if every ancestor on the path is visible too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Texts are appended in layout order, each followed by '|'.
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The full-screen activity showing the screen the host opened last. */
    private static FragmentActivity opened(MainActivity main) {
        // The next started intent is taken without checking its fragment type, so it must be the
        // full-screen one the host started last.
        return Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the first visible text view showing text (or its row). */
    private static boolean tap(View view, String text) {
        // There is no visibility check here: the first text view reading text exactly, in layout
        // order, is the one tapped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // If the text view has no click listener, the click goes to its parent, which takes it
            // for list rows. The parent is cast to View.
            return view.performClick() || ((View) view.getParent()).performClick();
        }
        // Children are searched depth first, in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void click(View view, int id) {
        // Idling runs what the click posted before the caller goes on.
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the photo of a glove for one side: its button, the gallery (or the camera, allowed) in the source sheet, the answer. */
    private static void pickPhoto(MainActivity main, GloveImageFragment photos, int side, int color, boolean camera) throws Exception {
        ((ViewGroup) photos.requireView().findViewById(side)).getChildAt(0).performClick();
        // Runs the click, so the source sheet appears in the photo fragment's child manager.
        shadowOf(Looper.getMainLooper()).idle();
        // Every child fragment is treated as the source sheet and cast to it.
        for (Fragment sheet : photos.getChildFragmentManager().getFragments()) {
            // section_two chooses the camera and section_three the gallery.
            click(((ImageSourceSheet) sheet).requireView(), camera ? R.id.section_two : R.id.section_three);
        }
        if (camera) {
            // The camera permission is answered only on the camera path, after the sheet asked for
            // it.
            PermissionDialog.answer(main, Manifest.permission.CAMERA, true);
        }
        ShadowActivity host = shadowOf(main);
        // The intent the app started for a result, whether a pick or a capture, is answered below.
        Intent asked = host.getNextStartedActivityForResult().intent;
        // the camera writes its photo where the app asks it to
        Uri photo = camera ? asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.fromFile(File.createTempFile("glove", ".png"));
        // On the camera path the photo is written through the content resolver to the URI the app
        // passed. On the gallery path it goes to a temporary PNG file.
        try (OutputStream out = camera ? main.getContentResolver().openOutputStream(photo) : new FileOutputStream(photo.getPath())) {
            // A 2×2 bitmap filled with one color is saved as PNG. PNG ignores the quality value of
            // 100.
            Bitmap.createBitmap(new int[] {color, color, color, color}, 2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes back for the same intent, with the photo URI as its data on both paths.
        host.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(photo));
        // Idling runs the screen's handling of the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDashboardsGloveFinderListsTheBackendsPredictionsAndTheTopHitsGloves() throws Exception {
        // The remote-config default is set so the dashboard offers the glove finder. The finally
        // block removes it, so other tests see it unset.
        FirebaseRemoteConfig.getInstance().defaults.put("show_visual_search", true);
        try {
            MainActivity main = launch();
            tap(await(main, DashboardFragment.class, "Glove finder").requireView(), "Glove finder");
            GloveImageFragment photos = await(main, GloveImageFragment.class, "Glove finder");
            // its title once, on top
            StringBuilder shown = new StringBuilder();
            collect(photos.requireView(), shown);
            // The title must start the collected texts and must not appear again after index 1.
            assertTrue(shown.toString(), shown.toString().startsWith("Glove finder|") && shown.indexOf("Glove finder", 1) < 0);
            // The second side is picked from the gallery in red, and the first from the camera in
            // blue.
            pickPhoto(main, photos, R.id.second_image_picker, Color.RED, false);
            pickPhoto(main, photos, R.id.first_image_picker, Color.BLUE, true);
            // Submit sends both photos, and the next screen must list the backend's predicted
            // glove categories.
            click(photos.requireView(), R.id.submit_button);
            tap(await(main, MelbeRiaFragment.class, "Assembly gloves", "Winter gloves", "Cut protection gloves", "Chemical protection gloves",
                    "Show details").requireView(), "Show details");
            // "Show details" leads to search results that must contain the article number "0899
            // 410 8".
            await(main, SearchResultsFragment.class, "0899 410 8");
        } finally {
            FirebaseRemoteConfig.getInstance().defaults.remove("show_visual_search");
        }
    }

    /** Types a message into the chat and sends it. */
    private static void send(View chat, String message) {
        ((EditText) chat.findViewById(R.id.message_input)).setText(message);
        // The send button is clicked, and the looper idles to run it.
        click(chat, R.id.send_button);
    }

    @Test
    public void theChatBotAnswersProductsMarkdownAndBranches() throws Exception {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // A separate preferences file keeps this test's backend session apart from the app's.
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("backend-cart", Context.MODE_PRIVATE));
        new LoginServiceImpl(client, store).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, store);
        // The cart is emptied first, so the count below includes only the article added from the
        // chat.
        cart.deleteAll().blockingFirst();
        MainActivity main = launch();
        // From the chat list, the action button opens the chat in a full-screen activity.
        main.showListing();
        click(await(main, ListFragment.class).requireView(), R.id.action_button);
        FragmentActivity screen = opened(main);
        View chat = await(screen, ChatFragment.class).requireView();
        send(chat, "Do you have wood screws?");
        // "+" on the answer asks to add the listed article.
        tap(await(screen, ChatFragment.class, "Do you have wood screws?", "articles match", "0157 5 40").requireView(), "+");
        // the article's packaging sizes (after the waiting dialog): the first one
        for (long end = System.currentTimeMillis() + 10000; !(ShadowDialog.getLatestDialog() instanceof MaterialDialog) && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(0).performClick();
        // Each reload sums count times packaging unit over the lines of that article. For example,
        // one pack of 100 gives 100. The loop stops at the first non-zero total.
        int pieces = 0;
        for (long end = System.currentTimeMillis() + 10000; pieces == 0 && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (GetShoppingCartResponse.Item item : ((GetShoppingCartResponse) cart.loadCart().blockingFirst()).getCart().getItems()) {
                pieces += "0157 5 40".equals(item.getProduct()) ? item.getCount() * item.getPu() : 0;
            }
        }
        assertEquals(100, pieces);

        send(chat, "How long can I return articles?");
        await(screen, ChatFragment.class, "within 30 days at any branch");
        // An answer rated: thanks, and the backend has the rating; the same rating tapped again takes it back.
        tap(chat, "Helpful");
        // Rebuilt from the whole window's decor view on every try, so texts outside the chat
        // fragment, such as a snackbar, are included.
        StringBuilder thanks = new StringBuilder();
        for (long end = System.currentTimeMillis() + 10000; !thanks.toString().contains("Thank you for your feedback.") && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            // a snackbar still shown (the cart's) makes way first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            thanks.setLength(0);
            collect(screen.getWindow().getDecorView(), thanks);
        }
        assertTrue(thanks.toString(), thanks.toString().contains("Thank you for your feedback."));
        // Waits until the rating has reached the backend.
        for (long end = System.currentTimeMillis() + 10000; backend.chatRatings().isEmpty() && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("POSITIVE", backend.chatRatings().get(0).get("feedbackType").getAsString());
        // The same rating tapped a second time.
        tap(chat, "Helpful");
        // Waits until the backend's rating list is empty again.
        for (long end = System.currentTimeMillis() + 10000; !backend.chatRatings().isEmpty() && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.chatRatings().isEmpty());
        // Back on the chat list, the last answer's preview must show without '**' markers.
        main.showListing();
        StringBuilder preview = new StringBuilder();
        collect(await(main, ListFragment.class, "within 30 days at any branch").requireView(), preview);
        assertFalse(preview.toString(), preview.toString().contains("**"));

        send(chat, "Which branch is in Ulm?");
        // Tapping the branch row in the answer opens the branch detail in the chat's activity.
        tap(await(screen, ChatFragment.class, "branches can help").requireView(), "Branch Ulm (Mo-Fr 7:00-17:00)");
        await(screen, BranchDetailFragment.class, "Branch Ulm", "Hafenweg 12, 89073 Ulm");
    }

    /** The calendar intent the host was asked for last: the event's location and start. */
    private static void assertCalendarEvent(MainActivity main) {
        // Takes the next started intent, so this must directly follow the tap that asked for the
        // event.
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Branch Ulm", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The begin time is compared as epoch milliseconds, and 0 is the default when the extra is
        // missing.
        assertEquals(1802934000000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void theBranchesEventsGoToTheCalendarAndTheTabListsBranchesOpensOnesDetailAndTheMap() throws Exception {
        MainActivity main = launch();
        // The "Tool days" event on the dashboard; the calendar permission is granted before the
        // insert intent is checked.
        tap(await(main, DashboardFragment.class, "Tool days").requireView(), "Tool days");
        PermissionDialog.answer(main, Manifest.permission.WRITE_CALENDAR, true);
        assertCalendarEvent(main);
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        // The branches tab must list both countries before its search field is used.
        EditText search = await(main, BranchesFragment.class, "Austria", "Germany").requireView().findViewById(R.id.search_edit_text);
        // "linz" filters the list down to the Linz branch; clearing the field brings the country
        // list back.
        search.setText("linz");
        await(main, BranchesFragment.class, "Branch Linz");
        search.setText("");
        // The country row opens that country's branch list.
        tap(await(main, BranchesFragment.class, "Germany").requireView(), "Germany");
        // Logged in with coarse location granted, the branch asks once whether to notify nearby: accepted, background location is asked for.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(await(main, BranchListFragment.class, "Branch Ulm").requireView(), "Branch Ulm");
        // The cast assumes the newest dialog is the question.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to be notified when you are near this branch?", shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Background location is declined, and the stored answer still reads "ACCEPTED".
        PermissionDialog.answer(main, Manifest.permission.ACCESS_BACKGROUND_LOCATION, false);
        assertEquals("ACCEPTED", new PreferencesStore(main.getSharedPreferences("preferences", Context.MODE_PRIVATE)).getString("preferences_geofencing_response", ""));
        // "Route\nHafenweg 12, 89073 Ulm" is the text of one view, split over two lines.
        BranchDetailFragment branch = await(main, BranchDetailFragment.class, "Branch Ulm", "Route\nHafenweg 12, 89073 Ulm");
        // its title once, on top (its rows load apart), no value it was opened with
        assertEquals("Branch Ulm", branch.getShownLines().get(0));
        // The title appears only once among the shown lines.
        assertEquals(1, java.util.Collections.frequency(branch.getShownLines(), "Branch Ulm"));
        View detail = branch.requireView();
        // The contact row's text spans two lines. If the text view has no listener, the tap goes
        // to the row.
        tap(detail, "Add to contacts\nBranch Ulm");
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertTrue(contact.getStringExtra(ContactsContract.Intents.Insert.NOTES), contact.getStringExtra(ContactsContract.Intents.Insert.NOTES)
                .startsWith("Monday 07:00 - 17:00\nTuesday 07:00 - 17:00"));
        // The event row on the branch detail also starts the calendar insert.
        tap(detail, "Tool days\nNew tools to try out, with breakfast.");
        assertCalendarEvent(main);
        main.onBackPressed();
        // opened again, it does not ask again
        tap(await(main, BranchListFragment.class, "Branch Ulm").requireView(), "Branch Ulm");
        await(main, BranchDetailFragment.class, "Branch Ulm", "Route\nHafenweg 12, 89073 Ulm");
        // The newest dialog is still the earlier question, so no new dialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() == question);
        main.onBackPressed();
        // The second back leaves the branch list for the branches tab, where "Map" is tapped.
        main.onBackPressed();
        tap(await(main, BranchesFragment.class, "Map").requireView(), "Map");
        // The map lists its branches with their coordinates only after "Show the map" is tapped.
        tap(await(main, BranchMapFragment.class, "Show the map").requireView(), "Show the map");
        await(main, BranchMapFragment.class, "Branch Ulm (48.4, 9.99)", "Branch Linz (48.31, 14.29)");
    }
}
