package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.ShopBackend;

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
import platform.PreferencesStore;

/**
 * The glove finder (A20), the chat bot (A21) and the branches (A14) opened in the tab host the way the
 * app opens them, each screen with the presenter the app hands it, on the stand-in backend's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ServiceScreensTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** Logs anna.meier in (see ShopScreensTest) and starts the app from its launcher. */
    private static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        new LoginServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences)
                .loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        preferences.putString("preferences_customer_id", "40001");
        preferences.putString("preferences_user_id", "u1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits until a shown screen of this type has all the given texts among its visible ones (joined by |); returns it. */
    private static <T extends Fragment> T await(FragmentActivity main, Class<T> type, String... expected) throws InterruptedException {
        String shown = "";
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && !fragment.isHidden() && fragment.getView() != null) {
                    StringBuilder texts = new StringBuilder();
                    collect(fragment.getView(), texts);
                    shown = texts.toString();
                    boolean all = true;
                    for (String text : expected) {
                        all &= shown.contains(text);
                    }
                    if (all) {
                        return type.cast(fragment);
                    }
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " shows " + shown);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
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
        return Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the first visible text view showing text. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the photo of a glove for one side: its button, the gallery in the source sheet, the picker's answer. */
    private static void pickPhoto(MainActivity main, GloveImageFragment photos, int side, int color) throws Exception {
        ((ViewGroup) photos.requireView().findViewById(side)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment sheet : photos.getChildFragmentManager().getFragments()) {
            click(((ImageSourceSheet) sheet).requireView(), R.id.section_three);
        }
        File file = File.createTempFile("glove", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(new int[] {color, color, color, color}, 2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity host = shadowOf(main);
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoGlovePhotosListTheBackendsPredictions() throws Exception {
        MainActivity main = launch();
        main.showGloveImageFinder();
        GloveImageFragment photos = await(main, GloveImageFragment.class);
        pickPhoto(main, photos, R.id.second_image_picker, Color.RED);
        pickPhoto(main, photos, R.id.first_image_picker, Color.BLUE);
        click(photos.requireView(), R.id.submit_button);
        tap(await(main, MelbeRiaFragment.class, "Assembly gloves", "Winter gloves", "Cut protection gloves", "Chemical protection gloves")
                .requireView(), "Details");
        // The top hit's details: its category's results.
        await(main, SearchResultsFragment.class);
    }

    @Test
    public void aChatMessageIsAnsweredByTheBot() throws Exception {
        MainActivity main = launch();
        main.showListing();
        click(await(main, ListFragment.class).requireView(), R.id.action_button);
        FragmentActivity screen = opened(main);
        View chat = await(screen, ChatFragment.class).requireView();
        ((EditText) chat.findViewById(R.id.message_input)).setText("Do you have wood screws?");
        click(chat, R.id.send_button);
        await(screen, ChatFragment.class, "articles match", "0157 5 40");
        // "+" on the answer's product, a packaging size picked: it is in the cart.
        tap(chat, "+");
        RecyclerView sizes = null;
        for (long end = System.currentTimeMillis() + 10000; sizes == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sizes = ShadowDialog.getLatestDialog() == null ? null : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        }
        sizes.measure(0, 0);
        sizes.layout(0, 0, 1000, 1000);
        sizes.getChildAt(0).performClick();
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        PreferencesStore preferences = new PreferencesStore(main.getSharedPreferences("cart-check", Context.MODE_PRIVATE));
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        String lines = "";
        for (long end = System.currentTimeMillis() + 10000; !lines.contains("0157 5 40") && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            lines = "";
            for (GetShoppingCartResponse.Item line : ((GetShoppingCartResponse) new ShoppingCartServiceImpl(client, preferences).loadCart().blockingFirst()).getCart().getItems()) {
                lines += line.getProduct() + ";";
            }
        }
        assertTrue(lines, lines.contains("0157 5 40;"));

        // A markdown answer shows rendered, and a branch answer opens the branch.
        ((EditText) chat.findViewById(R.id.message_input)).setText("Can I return articles?");
        click(chat, R.id.send_button);
        await(screen, ChatFragment.class, "Can I return articles?", "Unopened articles can be returned within 30 days at any branch or through your order history.");
        ((EditText) chat.findViewById(R.id.message_input)).setText("Is there a branch in Ulm?");
        click(chat, R.id.send_button);
        tap(await(screen, ChatFragment.class, "Is there a branch in Ulm?", "Branch Ulm (Mo-Fr 7:00-17:00)").requireView(), "Branch Ulm (Mo-Fr 7:00-17:00)");
        await(screen, BranchDetailFragment.class, "Branch Ulm");
    }

    @Test
    public void theBranchesTabListsBranchesOpensOnesDetailAndTheMap() throws Exception {
        MainActivity main = launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        EditText search = await(main, BranchesFragment.class, "Austria", "Germany").requireView().findViewById(R.id.search_edit_text);
        search.setText("linz");
        await(main, BranchesFragment.class, "Branch Linz");
        search.setText("");
        tap(await(main, BranchesFragment.class, "Germany").requireView(), "Germany");
        tap(await(main, BranchListFragment.class, "Branch Ulm").requireView(), "Branch Ulm");
        // Its name row adds it to the contacts, with its opening hours.
        tap(await(main, BranchDetailFragment.class, "Branch Ulm", "Hafenweg 12, 89073 Ulm").requireView(), "Branch Ulm");
        Intent contact = shadowOf(main).getNextStartedActivity();
        while (contact != null && !ContactsContract.Intents.Insert.ACTION.equals(contact.getAction())) {
            contact = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(String.valueOf(contact), contact != null && contact.getStringExtra(ContactsContract.Intents.Insert.NOTES).contains("07:00 - 17:00"));
        main.onBackPressed();
        main.onBackPressed();
        tap(await(main, BranchesFragment.class, "Map").requireView(), "Map");
        tap(await(main, BranchMapFragment.class, "Show the map").requireView(), "Show the map");
        await(main, BranchMapFragment.class, "Branch Ulm (48.4, 9.99)", "Branch Linz (48.31, 14.29)");
    }
}
