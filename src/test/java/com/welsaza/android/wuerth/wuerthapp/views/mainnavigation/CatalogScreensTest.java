/*
 * Drives the catalogue screens under Robolectric against a local ShopBackend started once for the
 * class. Each test launches the app already logged in, then steers it through MainActivity's show
 * methods, dashboard rows, or FullscreenActivity instances built from the intents the app starts.
 * launchLoggedIn stores a login in the "preferences" file, seeds the customer and user ids, and
 * starts StartActivity and then MainActivity, waiting for the cart cache to fill. Every check
 * polls: awaitTexts idles the main looper until a fragment shows all expected texts, and
 * awaitPieces reads the backend cart through a separate session until the piece count matches.
 * Tests that count cart pieces first empty the cart with deleteAll.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import backend.ShopBackend;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.GetFavoritesResponse;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.R;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import app.productdetail.ProductDetailFragment;
import app.search.FilterFragment;
import app.search.SearchFragment;
import app.search.SearchResultsFragment;
import chat.ui.ListFragment;
import common.NavigationTarget;
import dashboard.DashboardDetailFragment;
import dashboard.LastViewedFragment;
import dashboard.TopSellerFragment;
import applicationworld.ApplicationWorldFragment;
import applicationworld.ApplicationWorldsFragment;
import applicationworld.ReportFragment;
import dashboard.DashboardFragment;
import dashboard.DashboardRecommendationsFragment;
import favorites.FavoritesFragment;
import gdpr.PrivacySettingsFragment;
import platform.PreferencesStore;
import productsearch.ProductSearchFragment;
import profile.ProfileFragment;
import recommendations.RecommendationsFragment;
import support.PermissionDialog;
import variations.ProductVariationsFragment;

/**
 * The catalogue's guided screens opened by the host's routes, each with the presenter the app hands
 * it, showing the stand-in backend's data: the product finder, the application worlds and one
 * world, the application overview, the favourites, the recommended products.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest {

    /**
     * Set in startBackend; every client in the class reaches this server through its port.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // Port 0 lets the server choose a free port; port() then reports it for the host property
        // and each client.
        backend.start(0);
        // Cleared again in stopBackend so no later test class keeps pointing at this server.
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** Logs anna.meier in (see ShopScreensTest) and starts the app from its launcher. */
    private static MainActivity launchLoggedIn() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // "preferences" is the file the app's own PreferencesStore reads, so the login stored here
        // is the one the app starts with.
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // The login completes before the app starts, so StartActivity already finds a session.
        new LoginServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences)
                .loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // Seeds the ids the app's screens look up; showProfile("u1") in the tests uses this user
        // id.
        preferences.putString("preferences_customer_id", "40001");
        preferences.putString("preferences_user_id", "u1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The MainActivity intent comes from nextStarted, which returns null when StartActivity
        // started nothing within 10 s.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(start)).setup().get();
        // The dashboard asks for the notifications at its start (declined here).
        PermissionDialog.answer(main, Manifest.permission.POST_NOTIFICATIONS, false);
        // The start logs her in again in the background; its login loads her cart into the cache, which the start emptied.
        for (long end = System.currentTimeMillis() + 10000; preferences.getString("preferences_cart_cache", "").isEmpty()
                && System.currentTimeMillis() < end; LockSupport.parkNanos(10_000_000)) {
            // Each pass runs the pending main-thread work, and the 10 ms park gives the background
            // login time to finish.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /**
     * Each call takes one intent from the shadow's started-activity queue, so repeated calls walk
     * through the started activities in order; returns null after 10 s without one.
     */
    private static Intent nextStarted(FragmentActivity activity) {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Waits until the shown screen of this type has all the texts (each a visible TextView's); returns the last one's view. */
    private static TextView awaitTexts(FragmentActivity host, Class<? extends Fragment> type, String... expected) throws InterruptedException {
        // Collects the texts of the last matching fragment, so a timeout reports what was actually
        // on screen.
        StringBuilder shown = new StringBuilder();
        // Gives the screen up to 30 s, idling the looper 20 ms per pass and sleeping so network
        // threads can make progress.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                // Any fragment of the type with a created view is searched, even one not currently
                // visible; find's isShown check then rejects hidden views.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    TextView last = null;
                    // Stops at the first missing text, leaving last null. With no expected texts
                    // last also stays null, so the method always times out and throws.
                    for (String text : expected) {
                        last = find(fragment.getView(), text);
                        if (last == null) {
                            break;
                        }
                    }
                    if (last != null) {
                        return last;
                    }
                    // Resets and refills the buffer so the error lists only the current fragment's
                    // texts, separated by '|'.
                    shown.setLength(0);
                    collect(fragment.getView(), shown);
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " shows " + shown);
    }

    /**
     * Unlike a visibility check on each level, this descends into every child but accepts a view
     * only if isShown, meaning it and all its ancestors are visible and it is attached to a
     * window.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Appends every TextView's text regardless of visibility, EditText included, for the timeout
     * message.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The line, after checking that its screen's first line reads first (its content, not the values it was opened with). */
    private static TextView headedBy(String first, TextView line) {
        // The line's parent must have a TextView as its first child, or the cast fails; its text
        // must equal first, so the check reads the screen's own content.
        assertEquals(first, ((TextView) ((ViewGroup) line.getParent()).getChildAt(0)).getText().toString());
        return line;
    }

    /** The dashboard's row showing the text, scrolled into view (the list lays out the rows on screen only). */
    private static View dashboardRow(MainActivity main, String text) {
        // The RecyclerView lays out only the rows near the screen, so each position is scrolled to
        // and the looper idled before searching.
        RecyclerView rows = main.findViewById(R.id.dashboard_list);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            // The item count is read again on each pass, so rows added after data loads are
            // reached.
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                TextView found = find(rows, text);
                if (found != null) {
                    // The row is the matching TextView's parent, so clicks and findViewById act on
                    // the whole row.
                    return (View) found.getParent();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reached only after 20 s of passes without the text in any row.
        throw new AssertionError("no dashboard row " + text);
    }

    /** Anna's cart in the backend, through a session of its own. */
    private static ShoppingCartServiceImpl backendCart() {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // A separate "backend-cart" preferences file gives this session its own storage, apart
        // from the app's login data.
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("backend-cart", Context.MODE_PRIVATE));
        new LoginServiceImpl(client, store).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        return new ShoppingCartServiceImpl(client, store);
    }

    /** Waits until the backend's cart holds that many pieces of the product. */
    private static void awaitPieces(ShoppingCartServiceImpl cart, String product, int pieces) {
        // Sums count times packaging unit for the product's items, e.g. one item with count 2 and
        // pu 100 gives 200 pieces.
        int held = 0;
        for (long end = System.currentTimeMillis() + 20000; held != pieces && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            held = 0;
            // The cart is loaded afresh from the backend on each pass, so additions made by the
            // app show up as soon as they land.
            for (GetShoppingCartResponse.Item item : ((GetShoppingCartResponse) cart.loadCart().blockingFirst()).getCart().getItems()) {
                held += product.equals(item.getProduct()) ? item.getCount() * item.getPu() : 0;
            }
        }
        // After a timeout this fails and reports the last piece count read.
        assertEquals(pieces, held);
    }

    /** The dashboard's link tile opens the product finder, which drills down (the levels chosen shown above) to a wiper blade's page. */
    @Test
    public void theDashboardsFinderTileDrillsDownToAProductsPage() throws Exception {
        MainActivity main = launchLoggedIn();
        View tile = dashboardRow(main, "Discover more");
        // The link tile's second line is empty, unlike product rows.
        assertEquals("", ((TextView) tile.findViewById(android.R.id.text2)).getText().toString());
        tile.performClick();
        // The tile starts a new activity; it is built from the intent main started, then given
        // time to load its data.
        FullscreenActivity finder = Robolectric.buildActivity(FullscreenActivity.class, nextStarted(main)).setup().get();

        // awaitTexts returns the view of its last text, so the second of the two makes is clicked.
        awaitTexts(finder, ProductSearchFragment.class, "Ford", "Volkswagen").performClick();
        // After the choice, the chosen make's models are listed and a model of the other make is
        // gone from the whole window.
        assertNull(find(awaitTexts(finder, ProductSearchFragment.class, "Volkswagen", "Golf VII", "Passat B8").getRootView(), "Focus IV"));
        // The model is already shown, so find searches the decor view directly without waiting.
        find(finder.getWindow().getDecorView(), "Golf VII").performClick();
        awaitTexts(finder, ProductSearchFragment.class, "Variant").performClick();
        awaitTexts(finder, ProductSearchFragment.class, "2017-2020").performClick();
        awaitTexts(finder, ProductSearchFragment.class, "Wiper blade 530 mm").performClick();
        awaitTexts(finder, ProductDetailFragment.class, "Wiper blade 530 mm");
    }

    /** The dashboard's rows read as titles with product names; the privacy card opens the privacy settings; the top sellers open as a product list whose product goes into the cart in the packaging size picked. */
    @Test
    public void theDashboardsTopSellersOpenAsAListWhoseProductGoesIntoTheCart() throws Exception {
        ShoppingCartServiceImpl cart = backendCart();
        // Emptying the cart first makes awaitPieces count only this test's additions.
        cart.deleteAll().blockingFirst();
        MainActivity main = launchLoggedIn();
        // a link row has no second line
        assertTrue(!dashboardRow(main, "Application worlds").findViewById(android.R.id.text2).isShown());
        dashboardRow(main, "Privacy settings").performClick();
        Intent privacy = nextStarted(main);
        // Other intents may be started first; each nextStarted call consumes one, so the loop
        // skips ahead to the privacy settings intent, and a timeout's null ends it with an
        // exception.
        while (!PrivacySettingsFragment.class.equals(privacy.getSerializableExtra(FullscreenActivity.fragmentClassKey))) {
            privacy = nextStarted(main);
        }
        dashboardRow(main, "Wood screw 5x40, Nylon anchor 8 mm, Masonry drill bit 8x120").performClick();
        // headedBy checks that the detail screen's first line is the first product before Add to
        // cart is clicked.
        headedBy("Wood screw 5x40", awaitTexts(main, DashboardDetailFragment.class, "Nylon anchor 8 mm", "Wood screw 5x40", "Add to cart")).performClick();
        // Waits for the packaging size dialog opened by Add to cart.
        for (long end = System.currentTimeMillis() + 10000; ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.app.AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the second size leads to 500 pieces of the product in the backend cart.
        shadowOf(sizes).clickOnItem(1);
        awaitPieces(cart, "0157 5 40", 500);
        // added: the message, then the accessories offered
        for (long end = System.currentTimeMillis() + 10000; ShadowAlertDialog.getLatestAlertDialog() == sizes && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        // The newer dialog offers accessories, whose first item is another screw.
        assertEquals("Wood screw 6x60", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
    }

    /** The search tab opens on its placeholder, finds a term's results, says when nothing is found, lists the terms for an empty field, and puts a typed product number into the cart. */
    @Test
    public void theSearchTabListsTheHistoryAndPutsATypedProductNumberIntoTheCart() throws Exception {
        ShoppingCartServiceImpl cart = backendCart();
        cart.deleteAll().blockingFirst();
        MainActivity main = launchLoggedIn();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        // The placeholder's view leads to the root view, where the search field is looked up by
        // id.
        EditText field = awaitTexts(main, SearchFragment.class, "Find products").getRootView().findViewById(R.id.search_edit_text);
        field.setText("wood screw");
        // Simulates the keyboard's search key, which starts the search with the field's text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitTexts(main, SearchResultsFragment.class, "Search results", "0157 5 40 Wood screw 5x40", "0157 6 60 Wood screw 6x60");
        // The results screen's progress bar is GONE once results have arrived.
        assertEquals("the spinner ends with the results", View.GONE, main.getSupportFragmentManager().getFragments().stream()
                .filter(SearchResultsFragment.class::isInstance).findFirst().get().requireView().findViewById(R.id.progress_bar).getVisibility());
        // Back returns to the search field for the next term.
        main.onBackPressed();
        field.setText("xyzzy");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitTexts(main, SearchResultsFragment.class, "No results");
        main.onBackPressed();
        // An empty field lists the earlier terms; awaitTexts checks only that both appear, not
        // their order.
        field.setText("");
        awaitTexts(main, SearchFragment.class, "xyzzy", "wood screw");
        // A typed product number offers Add to cart directly, without a search; one click yields
        // 50 pieces.
        field.setText("0903 800 1");
        awaitTexts(main, SearchFragment.class, "Add to cart").performClick();
        awaitPieces(cart, "0903 800 1", 50);

        // The scan button opens the scanner, which asks Android for the camera; denied, it says why it can't scan; OK goes back to the search.
        ((View) field.getParent()).findViewById(R.id.scan_button).performClick();
        // Denies the camera permission the scanner requested.
        PermissionDialog.answer(main, Manifest.permission.CAMERA, false);
        ((MaterialDialog) ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof MaterialDialog && dialog.isShowing()
                && "Without the camera permission no barcodes can be scanned.".contentEquals(((MaterialDialog) dialog).getContentView().getText()))
                .findFirst().get()).getActionButton(DialogAction.POSITIVE).performClick();
        // The search screen is back with the typed number still in the field.
        awaitTexts(main, SearchFragment.class, "0903 800 1");
    }

    /** A result's amount sheet offers its packaging units; 2 packs of 100 go into the cart as 200 pieces. */
    @Test
    public void twoPacksPickedForAResultGoIntoTheCartAsTwoHundredPieces() throws Exception {
        ShoppingCartServiceImpl cart = backendCart();
        cart.deleteAll().blockingFirst();
        MainActivity main = launchLoggedIn();
        // Opens results for the term directly through MainActivity.
        main.showPrice("wood screw", null);
        ((View) awaitTexts(main, SearchResultsFragment.class, "0157 5 40 Wood screw 5x40").getParent().getParent()).findViewById(R.id.result_details).performClick();
        Fragment sheet = null;
        // The amount sheet is a child fragment of the results, found by tag; the loop also waits
        // until its view exists.
        for (long end = System.currentTimeMillis() + 10000; (sheet == null || sheet.getView() == null) && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment results = main.getSupportFragmentManager().getFragments().stream().filter(SearchResultsFragment.class::isInstance).findFirst().get();
            sheet = results.getChildFragmentManager().findFragmentByTag("AmountBottomSheetDialogFragment");
        }
        assertEquals("Select amount", ((TextView) sheet.requireView().findViewById(R.id.amount_title)).getText().toString());
        // The default unit is packs of 100, so 2 entered makes 2 × 100 = 200 pieces.
        assertEquals("100 PCS", ((Spinner) sheet.requireView().findViewById(R.id.amount_unit)).getSelectedItem());
        ((EditText) sheet.requireView().findViewById(R.id.amount_input)).setText("2");
        sheet.requireView().findViewById(R.id.amount_confirm).performClick();
        ((View) awaitTexts(main, SearchResultsFragment.class, "0157 5 40 Wood screw 5x40").getParent().getParent()).findViewById(R.id.result_add).performClick();
        awaitPieces(cart, "0157 5 40", 200);

        // The filter screen of the results: a value chosen leaves fewer results.
        Fragment results = main.getSupportFragmentManager().getFragments().stream().filter(SearchResultsFragment.class::isInstance).findFirst().get();
        // The results' floating button opens the filter in a FullscreenActivity.
        results.requireView().findViewById(R.id.fab).performClick();
        FullscreenActivity filter = Robolectric.buildActivity(FullscreenActivity.class, nextStarted(main)).setup().get();
        // Each value carries its result count in brackets; picking "5 x 40 mm (1)" narrows the two
        // results to one.
        awaitTexts(filter, FilterFragment.class, "Filter", "Show 2 results", "5 x 40 mm (1)").performClick();
        // Pressing the show button finishes the filter activity.
        awaitTexts(filter, FilterFragment.class, "Filter", "Show 1 results").performClick();
        assertTrue(filter.isFinishing());
        // Back on the results (the host stopped while the filter was in front): only the article with the value.
        awaitResults(main, results, 1, "0157 5 40 Wood screw 5x40");

        // A new search's filter offers its own values, not the screw's; its filter shows the 2 results it counts.
        main.showPrice("glove", null);
        awaitTexts(main, SearchResultsFragment.class, "0899 450 10 Chemical protection glove size 10");
        // The screw results fragment is still in the manager, so only the visible results fragment
        // is taken.
        Fragment gloves = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchResultsFragment && f.isVisible()).findFirst().get();
        gloves.requireView().findViewById(R.id.fab).performClick();
        filter = Robolectric.buildActivity(FullscreenActivity.class, nextStarted(main)).setup().get();
        // The glove filter counts its own 4 results and lacks the screw's value.
        assertNull(find(awaitTexts(filter, FilterFragment.class, "Show 4 results", "10 (2)").getRootView(), "5 x 40 mm (1)"));
        find(filter.getWindow().getDecorView(), "10 (2)").performClick();
        awaitTexts(filter, FilterFragment.class, "Show 2 results").performClick();
        // Choosing size 10 leaves the two matching gloves.
        awaitResults(main, gloves, 2, "0899 450 10 Chemical protection glove size 10", "0899 470 10 Winter glove size 10");
    }

    /** Back from the filter (the host stopped while the filter was in front): the results screen shows exactly that many results, these among them. */
    private static void awaitResults(MainActivity main, Fragment results, int count, String... shown) throws InterruptedException {
        // Stopping and restarting MainActivity reproduces its return from behind the filter
        // activity, which the filtered results must survive.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        RecyclerView.Adapter<?> found = ((RecyclerView) results.requireView().findViewById(R.id.recycler_view)).getAdapter();
        // Polls the adapter obtained above until it holds exactly count items or 20 s pass.
        for (long end = System.currentTimeMillis() + 20000; found.getItemCount() != count && System.currentTimeMillis() < end; LockSupport.parkNanos(20_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, found.getItemCount());
        awaitTexts(main, SearchResultsFragment.class, shown);
    }

    /** The dashboard's chat bot tile (shown while the remote configuration switches the chat bot on) opens the chat list. */
    @Test
    public void theDashboardsChatBotTileOpensTheChatList() throws Exception {
        // The chat bot row appears only while this remote config default is true; the finally
        // block removes it so other tests see the default absent.
        FirebaseRemoteConfig.getInstance().defaults.put("show_chat_bot", true);
        try {
            MainActivity main = launchLoggedIn();
            dashboardRow(main, "Assistant").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // One idle is enough here, since the chat list is opened without network data.
            assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ListFragment && f.isVisible()));
        } finally {
            FirebaseRemoteConfig.getInstance().defaults.remove("show_chat_bot");
        }
    }

    /** The profile's top sellers and last viewed rows; a product seen is listed as last viewed, its model's page offers its variations. */
    @Test
    public void theProfilesTopSellersAndLastViewedRowsListTheirProducts() throws Exception {
        ShoppingCartServiceImpl cart = backendCart();
        cart.deleteAll().blockingFirst();
        MainActivity main = launchLoggedIn();
        // "u1" matches the user id seeded in launchLoggedIn.
        main.showProfile("u1");
        awaitTexts(main, ProfileFragment.class, "Top sellers").performClick();
        awaitTexts(main, TopSellerFragment.class, "Top sellers", "Nylon anchor 8 mm", "Wood screw 5x40").performClick();
        awaitTexts(main, ProductDetailFragment.class, "Wood screw 5x40");
        main.showProfile("u1");
        awaitTexts(main, ProfileFragment.class, "Last viewed").performClick();
        awaitTexts(main, LastViewedFragment.class, "Last viewed", "Wood screw 5x40").performClick();
        // its model's page: the screws (no number below them), their values and variations, among which the product; one chosen goes into the cart
        assertEquals(1, ((ViewGroup) awaitTexts(main, ProductDetailFragment.class, "Screws").getParent()).getChildCount());
        awaitTexts(main, ProductDetailFragment.class, "Screws", "Dimension: 5 x 40 mm, 6 x 60 mm", "2 variations", "Show variations").performClick();
        awaitTexts(main, ProductVariationsFragment.class, "0157 5 40 Wood screw 5x40", "0157 6 60 Wood screw 6x60").performClick();
        awaitTexts(main, ProductDetailFragment.class, "Wood screw 6x60", "Add to cart").performClick();
        awaitPieces(cart, "0157 6 60", 100);
    }

    /** The page of a product the shop does not know shows its error, without the variations button and count line. */
    @Test
    public void anUnknownProductsPageShowsOnlyItsError() throws Exception {
        MainActivity main = launchLoggedIn();
        // The product number is unknown to the backend, so the page can load only its error.
        main.showProductDetail(NavigationTarget.forProduct("9999 999 9", "CS006B"));
        View page = awaitTexts(main, ProductDetailFragment.class, "The product could not be loaded.", "Try again").getRootView();
        assertNull(find(page, "Variations"));
        // The count line is hidden on the error page.
        assertTrue(!page.findViewById(R.id.special_text_view).isShown());
    }

    @Test
    public void anApplicationWorldListsItsApplications() throws Exception {
        MainActivity main = launchLoggedIn();
        // The world is passed in directly, so the screen loads only its applications from the
        // backend.
        main.showApplicationWorld(new ApplicationWorldDisplayItem().setAppWorldID("W1").setTitle("Electrical installation")
                .setDescription("Everything for cabling and mounting").setImageUrl("https://img.example/w1.png"), null);
        awaitTexts(main, ApplicationWorldFragment.class, "Electrical installation", "Anchors", "Screws");
    }

    @Test
    public void theApplicationWorldsListTheBackendsWorldsAndOpenATappedOne() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showApplicationWorlds();
        awaitTexts(main, ApplicationWorldsFragment.class, "Electrical installation", "Work safety").performClick();
        TextView gloves = awaitTexts(main, ApplicationWorldFragment.class, "Work safety", "Gloves");
        // The world's id W2 is not shown as text on its page.
        assertNull(find(gloves.getRootView(), "W2"));
        // an application opens the results of its category
        gloves.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitTexts(main, SearchResultsFragment.class, "0899 410 8 Assembly glove size 8");
    }

    @Test
    public void theApplicationOverviewListsTheCompanysApplicationsAndATappedOneOpensItsFinder() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showApplicationWorlds();
        awaitTexts(main, ApplicationWorldsFragment.class, "Applications").performClick();
        // Each application's finder is one row of the report list; tapping the last one opens it
        // in a new activity.
        awaitTexts(main, ReportFragment.class, "Glue finder", "Dowel finder", "Wiper blade finder", "Hearing protection finder").performClick();
        FullscreenActivity finder = Robolectric.buildActivity(FullscreenActivity.class, nextStarted(main)).setup().get();
        awaitTexts(finder, ProductSearchFragment.class, "Ford");
    }

    @Test
    public void theProfilesFavouritesRowListsTheBackendsFavouritesAndOpensATappedOne() throws Exception {
        // A separate session in the "favorites" file adds two favourites before the app starts, so
        // the list loads them.
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("favorites", Context.MODE_PRIVATE)))
                .loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        new FavoritesRepositoryImpl(client).addFavorite("0157 6 60").blockingFirst();
        new FavoritesRepositoryImpl(client).addFavorite("0157 5 40").blockingFirst();
        MainActivity main = launchLoggedIn();
        main.showProfile("u1");
        awaitTexts(main, ProfileFragment.class, "Favourites").performClick();
        // the first one's removal takes it off the list and the shop's favourites
        TextView delete = awaitTexts(main, FavoritesFragment.class, "Wood screw 6x60", "Wood screw 5x40", "Delete");
        // The first Delete button belongs to the first favourite, which is removed from the list
        // at once.
        delete.performClick();
        assertNull(find(delete.getRootView(), "Wood screw 6x60"));
        awaitTexts(main, FavoritesFragment.class, "Wood screw 5x40").performClick();
        awaitTexts(main, ProductDetailFragment.class, "Wood screw 5x40");
        // The backend also holds only one favourite after the removal.
        assertEquals(1, ((GetFavoritesResponse) new FavoritesRepositoryImpl(client).getFavorites().blockingFirst()).getFavorites().size());
    }

    @Test
    public void theDashboardsRecommendationGroupAndTheProfilesRowShowTheProductsRecommendedToTheCustomer() throws Exception {
        MainActivity main = launchLoggedIn();
        // The recommendations group is one of the dashboard's rows.
        dashboardRow(main, "Recommendations").performClick();
        // The group's first line is the first recommended product; tapping it opens its category's
        // results.
        headedBy("Wood screw 5x40", awaitTexts(main, DashboardRecommendationsFragment.class, "Wood screw 6x60", "Masonry drill bit 8x120", "Wood screw 5x40")).performClick();
        // A recommended product opens its category's results.
        awaitTexts(main, SearchResultsFragment.class, "0157 5 40 Wood screw 5x40", "0157 6 60 Wood screw 6x60");
        // Its filter offers the category's values only; one chosen leaves its one result.
        Fragment screws = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchResultsFragment && f.isVisible()).findFirst().get();
        screws.requireView().findViewById(R.id.fab).performClick();
        FullscreenActivity filter = Robolectric.buildActivity(FullscreenActivity.class, nextStarted(main)).setup().get();
        // The filter shows the two screw values and no value of the drill bit from another
        // category.
        assertNull(find(awaitTexts(filter, FilterFragment.class, "Show 2 results", "5 x 40 mm (1)", "6 x 60 mm (1)").getRootView(), "8 x 120 mm (1)"));
        find(filter.getWindow().getDecorView(), "6 x 60 mm (1)").performClick();
        awaitTexts(filter, FilterFragment.class, "Show 1 results").performClick();
        awaitResults(main, screws, 1, "0157 6 60 Wood screw 6x60");
        main.showProfile("u1");
        shadowOf(Looper.getMainLooper()).idle();
        // The profile's recommendations are opened by calling the fragment method directly.
        main.getSupportFragmentManager().getFragments().stream().filter(ProfileFragment.class::isInstance)
                .map(ProfileFragment.class::cast).findFirst().get().openRecommendations();
        // Rejecting the first recommendation leaves the next product listed.
        awaitTexts(main, RecommendationsFragment.class, "Recommended for you", "Wood screw 5x40", "Reject").performClick();
        awaitTexts(main, RecommendationsFragment.class, "Wood screw 6x60");
    }
}
