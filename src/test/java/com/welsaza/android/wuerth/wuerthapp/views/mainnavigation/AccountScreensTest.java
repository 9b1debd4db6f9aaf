/*
 * Robolectric tests that drive the app's account screens end to end against a local ShopBackend,
 * which is started once for the class and whose address is published through RemoteClient's
 * backend-host property. Each test first calls launchLoggedIn, which does a real login, writes the
 * customer and user into the app's preferences, runs the launcher activity and follows its started
 * intent to MainActivity. The helpers then poll the main looper and the view tree. await waits for
 * texts on a fragment type, tap climbs to a clickable ancestor, and full-screen screens are built
 * from the next intent the host started. The backend is static state shared by every test. Tests
 * that delete what others read therefore call reseedBackend, and several tests undo their own
 * changes at the end.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import account.LanguagesFragment;
import account.ScanSettingsFragment;
import account.SettingsFragment;
import app.contact.ContactFragment;
import app.orderhistory.OrderHistoryOverviewFragment;
import approvals.ApprovalDetailFragment;
import app.quotation.QuotationDetailFragment;
import app.quotation.QuotationOverviewFragment;
import app.receipts.ReceiptOverviewFragment;
import app.productdetail.ProductDetailFragment;
import app.subscriptions.AddProductToSubscriptionFragment;
import app.subscriptions.RequisitionDetailFragment;
import app.subscriptions.SubscriptionsFragment;
import common.NavigationTarget;
import backend.ShopBackend;

import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderTemplateServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import orderhistory.OrderHistoryDetailFragment;
import orderhistory.OrderHistoryFilterFragment;
import orders.OrderDetailFragment;
import quotation.QuotationFilterFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import favorites.FavoritesFragment;
import forms.FilterSummaryFragment;
import forms.ReceiptPaymentFragment;
import forms.ReceiptPaymentResultFragment;
import loyalty.LoyaltyRegistrationFragment;
import loyalty.LoyaltyScoreFragment;
import ordertemplates.AddProductToOrderTemplateSheet;
import ordertemplateitems.OrderTemplateItemsFragment;
import ordertemplates.OrderTemplateListFragment;
import platform.PreferencesStore;
import profile.ContractsFragment;
import profile.CustomerCardFragment;
import profile.ProfileFragment;
import gdpr.PrivacySettingsFragment;
import scanner.ScannerFragment;
import support.PermissionDialog;
import qrcode.QrCodeConfirmationFragment;

/**
 * Account screens opened through the tab host's routes, each with the presenter the app hands it,
 * showing the stand-in backend's data for anna.meier (customer 40001): her order history and its
 * filter, a quote put into the cart, her open receipts, one's detail and its payment, the profile's contract,
 * customer card and the settings' languages and scan settings, her loyalty registration and score, a product added
 * to an order template whose items go into the cart, a product added to a subscription, an order's approval,
 * a QR login, the profile's picture, a subscription's last position deleted, the favourites shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountScreensTest {

    /**
     * Shared by all tests in the class and replaced by reseedBackend, so helpers read its current
     * port through this field rather than keeping their own copy.
     */
    private static ShopBackend backend;
    /**
     * Rebuilt by each launchLoggedIn. Tests use it to call the shop services directly, both to
     * prepare backend data and to check what the screens sent.
     */
    private static RemoteClient client;

    /**
     * Runs once before any test, so the property below is already set when an activity first
     * builds its own remote client.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // start(0) leaves the choice of port to the server. Every URL in this class is then built
        // from port() rather than from a fixed number.
        backend = new ShopBackend();
        backend.start(0);
        // The property points the app's remote code at this local server. It must be set before
        // any activity starts.
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    /**
     * Cleared before stopping, so later test classes in the same JVM do not inherit the address of
     * a server that is gone.
     */
    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** The stand-in backend as seeded again, on its port: for a test that deletes what the others read. */
    private static void reseedBackend() throws Exception {
        // The port is kept, so the system property and any base URL already built from it stay
        // valid for the new instance.
        int port = backend.port();
        // Stopping first releases the port, which the fresh instance binds again on the next line.
        backend.stop();
        // A new ShopBackend starts from its seeded data, which undoes deletes and additions made
        // by earlier tests.
        backend = new ShopBackend();
        backend.start(port);
    }

    /** Waits until the shown template lines read first, then second. */
    private static void assertListed(FragmentActivity main, String first, String second) throws InterruptedException {
        // Each try fetches the list again, because a sort can rebuild its lines. The order check
        // therefore runs on views that are current.
        boolean inOrder = false;
        // At most 500 tries 20 ms apart, so about 10 seconds on top of await's own wait.
        for (int i = 0; i < 500 && !inOrder; i++, Thread.sleep(20)) {
            // The group used is the parent of the second text's line. The comparison only means
            // something when both lines are direct children of that group, because indexOfChild
            // gives -1 for a view that is not.
            ViewGroup lines = (ViewGroup) await(main, OrderTemplateListFragment.class, first, second).getParent();
            inOrder = lines.indexOfChild(find(lines, first)) < lines.indexOfChild(find(lines, second));
        }
        // The message names the expected order, for example "Zinc plugs above Monthly workshop
        // refill".
        assertTrue(first + " above " + second, inOrder);
    }

    /** Logs anna.meier in as the login screen does, then starts the app from its launcher to the tab host. */
    private static MainActivity launchLoggedIn() throws InterruptedException {
        // The preferences file name must match the one the app opens, so the values written here
        // are the ones its screens read.
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // A fresh client for each launch, because reseedBackend may have replaced the server since
        // the last test.
        client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // blockingFirst waits for the login to complete before the app starts, so the launcher
        // begins from a finished login.
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // Written on every launch. This puts the user id back to u1 after the QR login test stores
        // another user under the same key.
        preferences.putString("preferences_customer_id", "40001");
        preferences.putString("preferences_user_id", "u1");
        // The launcher is built from the package's real launch intent, so its start-up path is the
        // one a user's tap would take.
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = null;
        // Polls for up to 10 seconds, idling the looper with 1 ms pauses, until the launcher has
        // started its next activity. That intent then becomes MainActivity's.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        // setup runs create, start, postCreate, resume and visible, so the tab host's first
        // fragment is attached when this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The dashboard asks for the notifications at its start (declined here).
        PermissionDialog.answer(main, Manifest.permission.POST_NOTIFICATIONS, false);
        // The start logs her in again in the background; its login loads her cart into the cache, which the start emptied.
        for (long end = System.currentTimeMillis() + 10000; preferences.getString("preferences_cart_cache", "").isEmpty()
                && System.currentTimeMillis() < end; LockSupport.parkNanos(10_000_000)) {
            // Idles until the cart cache is non-empty or 10 seconds pass. No assertion follows, so
            // a slow login only leaves the cache empty.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The caller gets MainActivity. The launcher itself is left behind.
        return main;
    }

    /** Waits until the shown screen of this type has a line (TextView) with each text; returns the last one's view. */
    private static TextView await(FragmentActivity main, Class<? extends Fragment> type, String... expected) throws InterruptedException {
        // Each round moves the looper clock 20 ms forward, so posted and delayed tasks run, then
        // sleeps 20 ms so background threads can deliver. The whole wait ends after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Only fragments registered directly in the activity's fragment manager are searched.
            // Screens nested as child fragments are not.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                TextView last = null;
                // The loop stops at the first text that is missing, because last becomes null. For
                // texts a and b with b missing, last ends null and the next fragment is tried. A
                // call with no texts therefore always times out.
                for (int i = 0; type.isInstance(fragment) && fragment.getView() != null && i < expected.length
                        && (i == 0 || last != null); i++) {
                    // Every text is searched from the fragment's root, so the texts may sit in any
                    // order and in different rows.
                    last = find(fragment.getView(), expected[i]);
                }
                // A non-null result means every text was found, and the view returned is the last
                // text's line.
                if (last != null) {
                    return last;
                }
            }
        }
        // Fails with the fragment's simple name and all the expected texts, for example
        // "ReceiptPaymentFragment lacks one of 44.63 EUR, Credit card".
        throw new AssertionError(type.getSimpleName() + " lacks one of " + String.join(", ", expected));
    }

    /** The line, after checking that its screen's first line reads first (its content, not the values it was opened with). */
    private static TextView headedBy(String first, TextView line) {
        // Compares the first child of the line's parent, which must be a TextView. Otherwise the
        // cast throws before any comparison happens.
        assertEquals(first, ((TextView) ((ViewGroup) line.getParent()).getChildAt(0)).getText().toString());
        return line;
    }

    /** Taps the view, or the row holding it that takes taps. */
    private static void tap(View view) {
        // Climbs from a text to the nearest ancestor with a click listener. Tapping a row's text
        // therefore triggers the row's own handler.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // performClick runs the listener at once, without waiting for the looper. Later effects
        // still need an await.
        view.performClick();
    }

    /**
     * Matches only a visible view whose whole text equals the given one. EditText and Button are
     * TextViews too, so fields and buttons can match.
     */
    private static TextView find(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence matches its plain text.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // A view that is not VISIBLE stops the search of its whole subtree. Lines hidden or gone
        // behind a filter count as absent.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // The search is depth-first in child order, and the first match wins. For repeated
            // texts such as "Choose", the earliest line in the layout is returned.
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing visible matches, which callers use with assertNull to show that a line
        // is gone.
        return null;
    }

    /** Pays RE-2026-0002 by credit card from host; its page follows the provider's return link (result: the link's host), which goes to the app (main). */
    private static void payAndReturn(FragmentActivity host, MainActivity main, String result) throws InterruptedException {
        while (shadowOf(host).getNextStartedActivity() != null) ;
        // The started intents were drained just before, so the intent read next is the one this
        // tap on the credit-card line starts.
        tap(await(host, ReceiptPaymentFragment.class, "44.63 EUR", "Credit card"));
        Intent next = null;
        // Up to 500 rounds 20 ms apart, idling the looper, until the payment page's activity is
        // requested.
        for (int i = 0; i < 500 && next == null; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(host).getNextStartedActivity();
        }
        // The full-screen host shows one fragment, whose root view is the WebView that loads the
        // provider's page.
        FullscreenActivity page = Robolectric.buildActivity(FullscreenActivity.class, next).setup().get();
        WebView web = (WebView) page.getSupportFragmentManager().getFragments().get(0).getView();
        // This calls the page's own WebViewClient with the app's return scheme, as the provider's
        // redirect would. True means the app took the URL over instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "examplespecificapp://" + result + "?ReceiptNo=RE-2026-0002"));
        // Handling the URL starts a view intent. Its data string is the return link itself.
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is handed to MainActivity, as the system would route it there, and leads to the
        // result screen.
        main.openDeeplink(link.getDataString());
    }

    /** Android asks for the storage: granted, the download manager fetches the document from the backend, which serves it. */
    private static void assertDownloaded(FragmentActivity host, String document) throws Exception {
        // Granting the storage permission lets the pending download go ahead, so the download
        // manager receives its request.
        PermissionDialog.answer(host, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The shadow records every enqueued request. The last one belongs to the download just
        // tapped.
        ShadowDownloadManager downloads = shadowOf(host.getSystemService(DownloadManager.class));
        String url = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getUri().toString();
        // The request must point at the local backend's documents path plus the given document.
        // For example, receipts/RE-2026-0002.pdf gives /documents/receipts/RE-2026-0002.pdf.
        assertEquals("http://127.0.0.1:" + backend.port() + "/documents/" + document, url);
        // A real HTTP request to the backend shows the URL is served, and served as a PDF.
        // getContentType opens the connection.
        assertEquals("application/pdf", new URL(url).openConnection().getContentType());
    }

    @Test
    public void theOrderHistoryListsTheCustomersOrdersAndItsFilterNarrowsThem() throws Exception {
        // A fresh login and MainActivity for each test. Nothing is kept between tests except the
        // shared backend.
        MainActivity main = launchLoggedIn();
        main.showOrderHistory();
        // each order with its status's text
        await(main, OrderHistoryOverviewFragment.class, "900001", "2026-10-02 · Delivered", "900002", "2026-11-15 · Open");

        // The filter button opens the filter full screen; six months, the order number 900001.
        main.findViewById(R.id.filter_button).performClick();
        // The filter button starts a new activity, so the filter is built from the intent
        // MainActivity just started.
        FullscreenActivity filter = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The full-screen host holds the filter as its only fragment.
        OrderHistoryFilterFragment sheet = (OrderHistoryFilterFragment) filter.getSupportFragmentManager().getFragments().get(0);
        // The period and search type are clicked on their own views, which take the click
        // themselves.
        find(sheet.requireView(), "Last 6 months").performClick();
        find(sheet.requireView(), "Requisition number").performClick();
        // the search field comes after the lines: progress, lines, field, search types, date options, dates, button
        ((EditText) ((ViewGroup) find(sheet.requireView(), "Search").getParent()).getChildAt(2)).setText("900001");
        // Searching closes the filter and hands its choices back to the overview, which reloads.
        find(sheet.requireView(), "Search").performClick();
        // The matching order shows first. The other order may still be drawn until the list
        // refreshes.
        await(main, OrderHistoryOverviewFragment.class, "900001");
        // Waits for up to 500 rounds of 20 ms until the other order has left the recycler view. It
        // is checked once more below.
        for (int i = 0; i < 500 && find(main.findViewById(R.id.recycler_view), "900002") != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNull(find(main.findViewById(R.id.recycler_view), "900002"));

        // an order's detail downloads its invoice and leads to its positions
        main.showOrderDetail("900001");
        // Tapping the invoice number starts the invoice's download, checked by assertDownloaded.
        tap(await(main, OrderDetailFragment.class, "RE-2026-0001"));
        assertDownloaded(main, "receipts/RE-2026-0001.pdf");
        tap(await(main, OrderDetailFragment.class, "Positions"));
        // A position line reads product number, name and amount, here 200.
        await(main, OrderHistoryDetailFragment.class, "0157 5 40 Wood screw 5x40 200");
    }

    @Test
    public void aProductAddedToATemplateFromItsPageIsAmongItsItemsWhichGoIntoTheCartAndOneIsDeleted() throws Exception {
        MainActivity main = launchLoggedIn();
        // The product detail is opened by product number, here the masonry drill bit whose name is
        // awaited below.
        main.showProductDetail(NavigationTarget.product("0648 8 120", "SR001"));
        tap(await(main, ProductDetailFragment.class, "Add to order template"));
        // headedBy checks the sheet's first line is its title, so the tapped template line is in
        // the sheet and not on the page behind it.
        tap(headedBy("Add to order template", await(main, AddProductToOrderTemplateSheet.class, "Monthly workshop refill")));
        // Idling lets the amount sheet attach as the template sheet's child fragment before its
        // confirm button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // the amount sheet, 1 confirmed
        main.getSupportFragmentManager().getFragments().stream().filter(AddProductToOrderTemplateSheet.class::isInstance).findFirst().get()
                .getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.amount_confirm).performClick();
        // The product page shows again once the sheets close.
        await(main, ProductDetailFragment.class, "Masonry drill bit 8x120");
        // Polls the backend for up to 10 seconds until the named template holds the drill bit, so
        // the list opened next reads the saved state.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && ((GetOrderTemplatesResponse) new OrderTemplateServiceImpl(client)
                .getOrderTemplates(false).blockingFirst()).getTemplates().stream().noneMatch(t -> "Monthly workshop refill".equals(t.getTemplateName())
                && t.getItems().stream().anyMatch(i -> "0648 8 120".equals(i.getProductNumber()))); Thread.sleep(20)) {
            // Each round also runs the app's pending looper work, for example the request that
            // saves the item.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        // The template list is opened through the tab host, not by going back.
        main.showOrderTemplates();
        // performClick is called on the line's text view itself, which handles the click.
        await(main, OrderTemplateListFragment.class, "Monthly workshop refill").performClick();
        // its items, named from the catalogue: product number and amount after the name
        await(main, OrderTemplateItemsFragment.class, "Wood screw 5x40 0157 5 40 500", "Masonry drill bit 8x120 0648 8 120 1");
        // The whole template is added. The confirmation text follows below.
        tap(await(main, OrderTemplateItemsFragment.class, "Add all to the cart"));
        await(main, OrderTemplateItemsFragment.class, "3 added to the cart.");
        // The delete action removes one item. Afterwards the screw's line is searched for in the
        // whole window.
        tap(await(main, OrderTemplateItemsFragment.class, "Delete"));
        TextView deleted = await(main, OrderTemplateItemsFragment.class, "1 items deleted");
        // getRootView searches the whole window, so the line must be gone from the screen and not
        // just from one list.
        assertNull(find(deleted.getRootView(), "Wood screw 5x40 0157 5 40 500"));
        // The cart is emptied on the backend, because the other tests check its contents and share
        // this backend.
        new ShoppingCartServiceImpl(client, new PreferencesStore(main.getSharedPreferences("preferences", Context.MODE_PRIVATE))).deleteAll().blockingFirst();
    }

    @Test
    public void theQuoteGoesIntoTheCart() throws Exception {
        MainActivity main = launchLoggedIn();
        // the filter opens before any filter is set
        main.showQuotationOverview();
        // Clicked before any filter was set on the overview, so the filter screen must open from a
        // blank state.
        main.findViewById(R.id.filter_button).performClick();
        FullscreenActivity filter = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Only the fragment's type is checked. The filter activity is not shown.
        assertTrue(filter.getSupportFragmentManager().getFragments().get(0) instanceof QuotationFilterFragment);

        main.showQuotationDetail("Q-7001");
        // await returns the Download line, found after the position's name and number, and tap
        // starts the quote's download.
        tap(await(main, QuotationDetailFragment.class, "Wood screw 6x60", "0157 6 60", "Download"));
        assertDownloaded(main, "quotes/Q-7001.pdf");
        // into an order template, named in the dialog
        tap(await(main, QuotationDetailFragment.class, "Save as order template"));
        // The latest shown dialog is the naming dialog just opened. Its custom view's first child
        // is the name field.
        MaterialDialog dialog = (MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.getCustomView()).getChildAt(0)).setText("Site Karlstrasse");
        // The positive button saves the template with the typed name.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // the template is saved when the loading message goes
        for (int i = 0; i < 500 && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        main.showOrderTemplates();
        // The new template must be listed under the typed name.
        await(main, OrderTemplateListFragment.class, "Site Karlstrasse");
        // The quote is opened again, because the template list replaced it on screen.
        main.showQuotationDetail("Q-7001");
        await(main, QuotationDetailFragment.class, "Wood screw 6x60", "0157 6 60");
        // The export button puts the quote's positions into the cart.
        main.findViewById(R.id.export_button).performClick();
        // A cart service over the app's own preferences reads the same cart the screens wrote.
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("preferences", Context.MODE_PRIVATE)));
        List<GetShoppingCartResponse.Item> items = List.of();
        // Up to 500 rounds, each idling the looper and then asking the backend, until the cart
        // holds an item.
        for (int i = 0; i < 500 && items.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            items = ((GetShoppingCartResponse) cart.loadCart().blockingFirst()).getCart().getItems();
        }
        // items.get(0) throws if the cart stayed empty, so a timeout fails here.
        GetShoppingCartResponse.Item item = items.get(0);
        assertEquals("0157 6 60", item.getProduct());
        // The quote's screw comes into the cart with 5 pieces.
        assertEquals(5, item.getCount());
    }

    @Test
    public void theReceiptsListTheOpenOnesAndOneOpensItsDetail() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showReceiptOverview();
        // anna.meier's customer has two receipts not paid yet (and one paid); the first one's document downloads
        tap(await(main, ReceiptOverviewFragment.class, "Download"));
        assertDownloaded(main, "receipts/RE-2026-0002.pdf");
        // await returns the last text's line, so the receipt named second is the one tapped.
        tap(await(main, ReceiptOverviewFragment.class, "RE-2026-0002", "RC-2026-0004"));
        // The paid receipt must not be listed among the open ones.
        assertNull(find(main.findViewById(R.id.recycler_view), "RE-2026-0001"));
        // a tapped receipt opens its detail full screen
        FullscreenActivity detail = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // headedBy shows the receipt's own number heads the detail, so the screen shows loaded
        // content.
        headedBy("Receipt RC-2026-0004", await(detail, FilterSummaryFragment.class, "Receipt RC-2026-0004", "Complaint", "900001"));
        // it is not paid yet: its payment, the amount due
        tap(await(detail, FilterSummaryFragment.class, "Pay the receipt"));
        // The payment screen opens inside the same full-screen host, headed by its title.
        headedBy("Pay the receipt", await(detail, ReceiptPaymentFragment.class, "8.90 EUR"));
    }

    @Test
    public void aLockedReceiptOpensAndItsNumberUnlocksAfterAWrongOne() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showReceiptOverview();
        // RE-2026-0002 is locked: its detail unlocks it and shows it
        tap(await(main, ReceiptOverviewFragment.class, "RE-2026-0002"));
        FullscreenActivity detail = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The detail loads the receipt's content, including its order number, after unlocking it.
        await(detail, FilterSummaryFragment.class, "Receipt RE-2026-0002", "900002");

        // The receipt-number screen opens full screen as well.
        main.showReceiptNumber();
        FullscreenActivity unlock = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText number = unlock.findViewById(R.id.receipt_number_tv);
        // A number the backend does not know.
        number.setText("RE-0000");
        unlock.findViewById(R.id.submit_button).performClick();
        // Polls until a dialog has been shown, which is the error for the unknown number.
        for (int i = 0; i < 500 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The dialog's text is searched in its window's decor view, because the dialog is not part
        // of the activity's views.
        assertNotNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "no receipt with that number"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // After the error, the screen stays open for another try.
        assertFalse(unlock.isFinishing());
        number.setText("RE-2026-0002");
        unlock.findViewById(R.id.submit_button).performClick();
        // A known number closes the screen. The loop waits up to 500 rounds for it to finish.
        for (int i = 0; i < 500 && !unlock.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(unlock.isFinishing());
        // paid by credit card: the provider's return link, followed in the in-app page, shows the result; a failure's button leads to the payment again
        tap(await(detail, FilterSummaryFragment.class, "Pay the receipt"));
        payAndReturn(detail, main, "receiptPaymentSuccess");
        // The success link leads to the result screen in MainActivity, with the amount paid.
        await(main, ReceiptPaymentResultFragment.class, "Payment received", "You paid €44.63.");
        // The detail's payment screen is still open, so the failed return is started from it
        // again.
        payAndReturn(detail, main, "receiptPaymentFail");
        // Try again leads back to the payment screen for the same receipt.
        tap(await(main, ReceiptPaymentResultFragment.class, "Payment failed", "Try again"));
        await(main, ReceiptPaymentFragment.class, "44.63 EUR");
        // a return link for a receipt the backend doesn't have: its error, and closing it leads back
        org.robolectric.shadows.ShadowDialog.reset();
        // The failure link names a receipt the backend does not have.
        main.openDeeplink("examplespecificapp://receiptPaymentFail?ReceiptNo=RE-0000");
        for (int i = 0; i < 500 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The error names the unknown receipt number.
        assertNotNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "no receipts entry RE-0000"));
        // Closing the error leaves the payment screen shown.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        await(main, ReceiptPaymentFragment.class, "44.63 EUR");
    }

    @Test
    public void theProfilesRowsOpenTheContractAndTheCustomerCardAndTheSettingsRowsKeepTheirChoices() throws Exception {
        MainActivity main = launchLoggedIn();
        // The profile is opened for the user id written at launch.
        main.showProfile("u1");
        // her open quote, not opened yet, counts on the Quotes row; opened from the list, back on the profile it counts no more
        tap(await(main, ProfileFragment.class, "Quotes  1"));
        tap(await(main, QuotationOverviewFragment.class, "Screws for site Karlstrasse"));
        await(main, QuotationDetailFragment.class, "Wood screw 6x60");
        // The first back press leaves the quote detail and the second leaves the overview,
        // returning to the profile.
        main.onBackPressed();
        main.onBackPressed();
        // The plain "Quotes" text means the count has gone after the quote was opened.
        await(main, ProfileFragment.class, "Quotes");
        tap(await(main, ProfileFragment.class, "Contracts"));
        // Both texts must be found on the contract screen.
        await(main, ContractsFragment.class, "Contract number: C-40001", "Status: Active");
        // Cancelling changes the contract's status on the screen and on the backend. The backend
        // is not reseeded afterwards.
        tap(await(main, ContractsFragment.class, "Cancel contract"));
        await(main, ContractsFragment.class, "Status: Inactive");
        main.showProfile("u1");
        tap(await(main, ProfileFragment.class, "Customer card"));
        // The customer card shows the customer number written at launch.
        await(main, CustomerCardFragment.class, "Customer number: 40001");
        // she has no favourites: once the list is loaded (its lines drawn again) the screen keeps its title
        main.showProfile("u1");
        tap(await(main, ProfileFragment.class, "Favourites"));
        // The title line found first belongs to the first drawing, before the list has loaded.
        TextView favourites = await(main, FavoritesFragment.class, "Favourites");
        // Waits until that title view is detached, which shows the lines were drawn again.
        for (int i = 0; i < 500 && favourites.getParent() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The title must be present in the lines drawn anew as well.
        await(main, FavoritesFragment.class, "Favourites");
        // the contacts show their title on their screen, not in the toolbar, which the scanner below shares
        main.showProfile("u1");
        tap(await(main, ProfileFragment.class, "Contacts"));
        await(main, ContactFragment.class, "Contacts");

        PreferencesStore preferences = new PreferencesStore(main.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // the scanner's settings control opens the settings full screen; its privacy settings row opens them
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Here clearSearch brings the scanner screen up in the tab host.
        main.clearSearch();
        TextView settingsControl = await(main, ScannerFragment.class, "Settings");
        // The toolbar title must no longer read Contacts once the scanner is shown.
        assertFalse("Contacts".contentEquals(main.getTitle()));
        // Drains earlier started intents, so the next one read is the one the settings control
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        tap(settingsControl);
        // The settings control starts a full-screen activity, built here from that intent.
        FullscreenActivity settings = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(await(settings, SettingsFragment.class, "Privacy settings"));
        // The privacy row starts another full-screen activity. Its extra names the fragment class
        // to show.
        assertEquals(PrivacySettingsFragment.class, shadowOf(settings).getNextStartedActivity().getSerializableExtra(FullscreenActivity.fragmentClassKey));
        tap(await(settings, SettingsFragment.class, "Languages"));
        // await returns the English line, the last text, so English is tapped.
        tap(await(settings, LanguagesFragment.class, "Deutsch", "English"));
        // The language choice is stored as a locale string in the preferences.
        assertEquals("en_US", preferences.getString("preferences_app_locale", ""));
        // After the language change, showSettings starts a fresh settings screen, which is built
        // from its intent.
        settings.showSettings();
        settings = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        tap(await(settings, SettingsFragment.class, "Scan settings"));
        // The scan-button option is clicked on its own view.
        await(settings, ScanSettingsFragment.class, "Show the scan button").performClick();
        // Stored as "1". The default passed is "0", so an unwritten key would fail the check.
        assertEquals("1", preferences.getString("preferences_scan_button", "0"));
    }

    @Test
    public void theLoyaltyRowRegistersWithBothConsentsAndThenShowsTheScore() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showProfile("u1");
        tap(await(main, ProfileFragment.class, "Loyalty programme"));
        // her e-mail among the registration's data
        await(main, LoyaltyRegistrationFragment.class, "Loyalty programme", "anna.meier@mail.example");
        // The register button is looked up now and checked after each consent is ticked.
        View register = main.findViewById(R.id.register_button);
        main.findViewById(R.id.authorization_check_box).performClick();
        // With one consent ticked, registering stays disabled. Both consents are needed.
        assertFalse(register.isEnabled());
        main.findViewById(R.id.gtc_check_box).performClick();
        register.performClick();
        // a progress that the user cannot close, until the registration is done
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // isCancelable false means the back key and outside taps cannot close it.
        assertFalse(shadowOf(progress).isCancelable());
        // anna.meier's orders: 17.80 + 37.50 net
        await(main, LoyaltyScoreFragment.class, "55");
        // The progress closes once the score screen has loaded.
        assertFalse(progress.isShowing());
        main.showProfile("u1");
        tap(await(main, ProfileFragment.class, "Loyalty programme"));
        // Once she is registered, the same row leads straight to the score.
        await(main, LoyaltyScoreFragment.class, "55");
    }

    @Test
    public void aProductAddedToASubscriptionFromItsPageIsAmongItsPositionsEachTimeItIsOpened() throws Exception {
        MainActivity main = launchLoggedIn();
        // a product added from its page to the subscription offered first
        main.showProductDetail(NavigationTarget.product("0899 470 10", "SR001"));
        // The product page is loaded before the subscription button is used.
        await(main, ProductDetailFragment.class, "Winter glove size 10");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's privacy prompt went full screen before
        }
        // This button starts the add-to-subscription flow. The subscriptions load before its
        // screen opens.
        main.findViewById(R.id.finish_button).performClick();
        // the subscriptions are loaded first
        Intent next = null;
        // Waits up to 500 rounds of 20 ms for the full-screen intent that follows the loading.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            next = shadowOf(main).getNextStartedActivity();
        }
        // Only create and start run at first, so the form's state before resume can be checked.
        ActivityController<FullscreenActivity> started = Robolectric.buildActivity(FullscreenActivity.class, next).create().start();
        // its form (its buttons) shows only once loaded, with the amount it adds
        assertTrue(find(started.get().getWindow().getDecorView(), "Cancel") == null || ((TextView) started.get().findViewById(R.id.ll_amount)).length() > 0);
        // The remaining lifecycle steps bring the screen to visible.
        FullscreenActivity add = started.postCreate(null).resume().visible().get();
        await(add, AddProductToSubscriptionFragment.class, "Add");
        // Adding closes the screen. The loop waits up to 500 rounds for it to finish.
        add.findViewById(R.id.btn_add_to_subscription).performClick();
        for (int i = 0; i < 500 && !add.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        main.showSubscriptions();
        // await returns the last text's line, so the subscription listed second is the one opened.
        tap(await(main, SubscriptionsFragment.class, "Gloves every month", "Screws quarterly"));
        // the cart tab's positions, and the requisition tab's
        await(main, RequisitionDetailFragment.class, "Wood screw 6x60", "Winter glove size 10", "Winter glove size 10 × 1");
        // a second one opened shows its positions too
        main.showSubscriptions();
        // The other subscription is opened from a fresh list.
        tap(await(main, SubscriptionsFragment.class, "Gloves every month"));
        await(main, RequisitionDetailFragment.class, "Assembly glove size 8");
        // a position deleted by its dialog's button: the requisition's number of articles follows
        tap(await(main, RequisitionDetailFragment.class, "Delete"));
        MaterialDialog delete = (MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's positive button reads Delete, and clicking it deletes the position.
        assertEquals("Delete", delete.getActionButton(DialogAction.POSITIVE).getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        // The Articles line and its count must both be present. Here one article is left.
        await(main, RequisitionDetailFragment.class, "Articles", "1");
        // back on the list, the subscription counts the one left
        main.onBackPressed();
        // The summary shows the count, the interval and the next date, read from the backend's
        // data.
        await(main, SubscriptionsFragment.class, "1 · Monthly · 2027-01-05");
    }

    @Test
    public void anOrdersApprovalShowsItsPositions() throws Exception {
        MainActivity main = launchLoggedIn();
        // without a request: the order read only
        main.showApprovalDetail(null, "900001");
        // The position is also the screen's first line, so no header or request part comes before
        // it.
        headedBy("Wood screw 5x40 0157 5 40 200", await(main, ApprovalDetailFragment.class, "Wood screw 5x40 0157 5 40 200"));
    }

    @Test
    public void theQrLoginLinksTokenLogsIn() throws Exception {
        MainActivity main = launchLoggedIn();
        // what the login QR link opens (DeepLinkFragment.showError): jonas.keller's token
        main.showQrCodeConfirmation("qr-jonas", null);
        // await returns the button's line, whose own click starts the login.
        await(main, QrCodeConfirmationFragment.class, "Log in with the QR code", "Log in now").performClick();
        await(main, QrCodeConfirmationFragment.class, "Logged in");
        // then the screen closes
        Fragment qrLogin = main.getSupportFragmentManager().getFragments().stream().filter(QrCodeConfirmationFragment.class::isInstance).findFirst().get();
        // Waits up to 500 rounds until the fragment is no longer visible.
        for (int i = 0; i < 500 && qrLogin.isVisible(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertFalse(qrLogin.isVisible());
        // kept for the next start's automatic login, with the session, as a password login
        assertEquals("u2", new PreferencesStore(main.getSharedPreferences("preferences", Context.MODE_PRIVATE)).getString("preferences_user_id", ""));
        // The running presenters read the new user too, not only the stored preferences.
        assertEquals("u2", common.PresenterLifecycle.getUserId());
    }

    @Test
    public void theOrderTemplatesSortAndTheChosenOnesAreDeletedAndReloaded() throws Exception {
        // her templates as seeded, and again after: the others read them
        reseedBackend();
        MainActivity main = launchLoggedIn();
        OrderTemplateServiceImpl templates = new OrderTemplateServiceImpl(client);
        // A product code is added to a new template named Zinc plugs, so the list holds two
        // templates to sort.
        templates.addProductToOrderTemplate("4011231000046", 1, "Zinc plugs").blockingFirst();
        main.showOrderTemplates();
        await(main, OrderTemplateListFragment.class, "Monthly workshop refill", "Zinc plugs");
        // A to Z puts Monthly before Zinc.
        tap(await(main, OrderTemplateListFragment.class, "A to Z"));
        assertListed(main, "Monthly workshop refill", "Zinc plugs");
        // The date sort puts the template made in this test above the seeded one.
        tap(await(main, OrderTemplateListFragment.class, "Date"));
        assertListed(main, "Zinc plugs", "Monthly workshop refill");
        // Z to A puts Zinc first again by name.
        tap(await(main, OrderTemplateListFragment.class, "Z to A"));
        assertListed(main, "Zinc plugs", "Monthly workshop refill");
        // in edit mode nothing is chosen yet: delete is disabled; both chosen are deleted
        tap(await(main, OrderTemplateListFragment.class, "Edit"));
        // The delete button carries the number chosen, here 0, and stays disabled until a template
        // is chosen.
        assertFalse(await(main, OrderTemplateListFragment.class, "Delete (0)").isEnabled());
        tap(await(main, OrderTemplateListFragment.class, "Zinc plugs"));
        tap(await(main, OrderTemplateListFragment.class, "Monthly workshop refill"));
        // Chosen lines are marked by a check-mark prefix on their text.
        await(main, OrderTemplateListFragment.class, "✓ Zinc plugs", "✓ Monthly workshop refill");
        // The button's count follows the choice: two chosen gives "Delete (2)".
        tap(await(main, OrderTemplateListFragment.class, "Delete (2)"));
        await(main, OrderTemplateListFragment.class, "No order templates");
        // The toast names how many were deleted.
        assertEquals("2 order templates deleted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The route_lines container no longer holds the deleted line.
        assertNull(find(main.findViewById(R.id.route_lines), "Zinc plugs"));
        // The backend holds no templates either, so the delete was sent and not only drawn.
        assertTrue(((GetOrderTemplatesResponse) templates.getOrderTemplates(false).blockingFirst()).getTemplates().isEmpty());
        // one made meanwhile shows on reload
        templates.addProductToOrderTemplate("4011231000046", 1, "Site kit").blockingFirst();
        tap(await(main, OrderTemplateListFragment.class, "Reload"));
        await(main, OrderTemplateListFragment.class, "Site kit");
        // Reseeded again, so the tests that follow find the seeded templates.
        reseedBackend();
    }

    @Test
    public void aTemplatesItemsAreFilteredAndTheChosenOneGoesIntoTheCartAndIsDeleted() throws Exception {
        // Reseeded first, because other tests change this template's items.
        reseedBackend();
        MainActivity main = launchLoggedIn();
        main.showOrderTemplates();
        await(main, OrderTemplateListFragment.class, "Monthly workshop refill").performClick();
        // The items' parent group is kept, to check which lines it still holds after filtering.
        ViewGroup lines = (ViewGroup) await(main, OrderTemplateItemsFragment.class, "Wood screw 5x40 0157 5 40 500").getParent();
        // the filter field sits above the add button
        TextView addAll = await(main, OrderTemplateItemsFragment.class, "Add all to the cart");
        // The filter field is the sibling just before the add button in their parent.
        EditText filter = (EditText) ((ViewGroup) addAll.getParent()).getChildAt(((ViewGroup) addAll.getParent()).indexOfChild(addAll) - 1);
        // An upper-case term still finds the anchor, so the filter ignores case.
        filter.setText("ANCHOR");
        await(main, OrderTemplateItemsFragment.class, "Nylon anchor 8 mm 0903 800 1 100");
        // The screw's line is hidden or removed, so find no longer reaches it in the group.
        assertNull(find(lines, "Wood screw 5x40 0157 5 40 500"));
        // Clearing the field shows all items again.
        filter.setText("");
        // the first item chosen: only it goes into the cart, then it alone is deleted
        tap(await(main, OrderTemplateItemsFragment.class, "Wood screw 5x40 0157 5 40 500", "Choose"));
        // With one item chosen, the button counts 1 and adds only that item.
        tap(await(main, OrderTemplateItemsFragment.class, "Add 1 to the cart"));
        await(main, OrderTemplateItemsFragment.class, "1 added to the cart.");
        List<GetShoppingCartResponse.Item> cart = ((GetShoppingCartResponse) new ShoppingCartServiceImpl(client, new PreferencesStore(
                main.getSharedPreferences("preferences", Context.MODE_PRIVATE))).loadCart().blockingFirst()).getCart().getItems();
        // Only the screw's product number is in the cart.
        assertEquals(List.of("0157 5 40"), cart.stream().map(GetShoppingCartResponse.Item::getProduct).collect(java.util.stream.Collectors.toList()));
        // Choose is tapped again on the first item before deleting.
        tap(await(main, OrderTemplateItemsFragment.class, "Wood screw 5x40 0157 5 40 500", "Choose"));
        tap(await(main, OrderTemplateItemsFragment.class, "Delete selected (1)"));
        // The anchor line remains after the delete.
        await(main, OrderTemplateItemsFragment.class, "1 items deleted", "Nylon anchor 8 mm 0903 800 1 100");
        assertNull(find(lines, "Wood screw 5x40 0157 5 40 500"));
        // Reseeded, so the template's items are whole again for the other tests.
        reseedBackend();
    }

    /** Taps the profile's header row and, in the dialog of the picture's sources, the source. */
    private static void pictureSource(MainActivity main, String source) throws InterruptedException {
        // Tapping the name line opens the dialog of picture sources.
        tap(await(main, ProfileFragment.class, "Anna Meier"));
        // Idling lets the dialog show before its window is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The source is found by its text in the dialog's own window.
        tap(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), source));
    }

    /** The gallery (a picked file) or the camera (the photo itself) hands back its photo; it is uploaded and shown in the header row. */
    private static void answerPhoto(MainActivity main, PreferencesStore preferences) throws Exception {
        // The last activity started for a result is the gallery or the camera request.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // A 2 by 2 bitmap built from four pixel values, enough to upload and draw.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(new int[] {1, 2, 3, 4}, 2, 2, android.graphics.Bitmap.Config.ARGB_8888);
        // A camera answer carries the bitmap itself in the "data" extra.
        Intent answer = new Intent().putExtra("data", bitmap);
        // Any request other than image capture is treated as the gallery, which answers with a
        // file URI.
        if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            java.io.File photo = java.io.File.createTempFile("photo", ".png");
            try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
                // The bitmap is written as a PNG at full quality to a temporary file, which the
                // answer then points to.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            answer = new Intent().setData(android.net.Uri.fromFile(photo));
        }
        // The stored picture is read before the answer, so the wait below can notice a change.
        String before = preferences.getString("preferences_default_profile_image", "");
        // The result is delivered to MainActivity as the answer to the request.
        shadowOf(main).receiveResult(asked, android.app.Activity.RESULT_OK, answer);
        // Waits up to 500 rounds until the stored picture differs from the one before.
        for (int i = 0; i < 500 && before.equals(preferences.getString("preferences_default_profile_image", "")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The stored picture must equal what the backend now returns, so the upload reached it.
        assertEquals(new com.torlera.core.services.ProfilePictureServiceImpl(client).getProfilePicture().blockingFirst(),
                preferences.getString("preferences_default_profile_image", ""));
        // The picture is drawn as the name line's top compound drawable, index 1.
        assertNotNull(await(main, ProfileFragment.class, "Anna Meier").getCompoundDrawables()[1]);
    }

    @Test
    public void theHeaderRowsPictureComesFromTheGalleryOrTheCameraAndIsRemoved() throws Exception {
        // The package manager reports a camera, so the Camera source can go ahead on this device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        MainActivity main = launchLoggedIn();
        PreferencesStore preferences = new PreferencesStore(main.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        main.showProfile("u1");
        // Gallery, the photos allowed: the picked photo
        pictureSource(main, "Gallery");
        // The photo permission is granted when asked.
        PermissionDialog.answer(main, Manifest.permission.READ_MEDIA_IMAGES, true);
        answerPhoto(main, preferences);
        // Camera refused: why it is needed, with the action that opens the app's settings
        pictureSource(main, "Camera");
        // Refusing the camera leads to an explanation dialog.
        PermissionDialog.answer(main, Manifest.permission.CAMERA, false);
        MaterialDialog explanation = (MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Permission required", explanation.getTitleView().getText().toString());
        assertEquals("Allow camera access to take a profile picture.", explanation.getContentView().getText().toString());
        // Drains started intents, so the next one read is the settings intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The positive action starts the app's details settings.
        explanation.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // allowed: the photo taken
        pictureSource(main, "Camera");
        // Granted this time, the camera request follows.
        PermissionDialog.answer(main, Manifest.permission.CAMERA, true);
        answerPhoto(main, preferences);
        // Remove, confirmed: the default picture is back
        pictureSource(main, "Remove picture");
        ((MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The default picture's Base64 string is what the app stores once the picture is removed.
        String standard = new platform.DefaultProfileImage().getBase64();
        // Waits up to 500 rounds until the stored picture equals the default.
        for (int i = 0; i < 500 && !standard.equals(preferences.getString("preferences_default_profile_image", "")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(standard, preferences.getString("preferences_default_profile_image", ""));
        // The backend answers an empty string once the picture has been removed.
        assertEquals("", new com.torlera.core.services.ProfilePictureServiceImpl(client).getProfilePicture().blockingFirst());
    }

    @Test
    public void aSubscriptionsLastPositionDeletedShowsItsEmptyText() throws Exception {
        MainActivity main = launchLoggedIn();
        // Screws quarterly with its one position (without the glove another step adds)
        com.torlera.core.services.UserServiceImpl subscriptions = new com.torlera.core.services.UserServiceImpl(client);
        // onErrorComplete lets a failed delete pass, so the test runs whether or not the glove was
        // added to this subscription earlier.
        subscriptions.deleteSubscriptionItem("S-2", "0899 470 10").onErrorComplete().blockingSubscribe();
        main.showSubscriptions();
        tap(await(main, SubscriptionsFragment.class, "Screws quarterly"));
        // await returns the Delete line, found after the screw's line, and the tap opens the
        // confirmation.
        tap(await(main, RequisitionDetailFragment.class, "Wood screw 6x60", "Delete"));
        ((MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Both the empty-cart text and the subscription's own text show.
        TextView empty = await(main, RequisitionDetailFragment.class, "Your cart is empty", "This subscription has no positions left.");
        // The emptied list must not be shown as an error.
        assertNull(find(empty.getRootView(), "Something went wrong"));
        // The screw position is put back on the backend, because other tests open this
        // subscription.
        subscriptions.updateSubscriptionItem("S-2", "0157 6 60", 300, 1).blockingFirst();
    }

    @Test
    public void theFavouritesShownAgainListOneAddedMeanwhile() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showFavorites();
        await(main, FavoritesFragment.class, "Favourites");
        // Switching tabs and back makes the favourites load again.
        com.aurelhubert.ahbottomnavigation.AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        int tab = tabs.getCurrentItem();
        // Any tab other than the current one: 0 when the current is 1, otherwise 1.
        tabs.setCurrentItem(tab == 1 ? 0 : 1);
        com.torlera.core.services.FavoritesRepository favourites = new com.torlera.core.services.FavoritesRepositoryImpl(client);
        // The favourite is added on the backend while another tab is shown.
        favourites.addFavorite("0157 6 60").blockingFirst();
        tabs.setCurrentItem(tab);
        // taken out again by its delete line
        tap(await(main, FavoritesFragment.class, "Wood screw 6x60", "Delete"));
        // Waits up to 500 rounds until the backend lists no favourites.
        for (int i = 0; i < 500 && !favourites.getFavorites().blockingFirst().getFavorites().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(favourites.getFavorites().blockingFirst().getFavorites().isEmpty());
    }

    /** The filter button opens the filter full screen: its screen. */
    private static Fragment openFilter(MainActivity main) {
        // The tap starts the filter's full-screen activity, which is built from that intent.
        main.findViewById(R.id.filter_button).performClick();
        FullscreenActivity filter = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The host's only fragment is the filter screen.
        return filter.getSupportFragmentManager().getFragments().get(0);
    }

    /** The filter screen's view below its lines at index (progress, lines, field, ...) of the one with the apply button. */
    private static View belowLines(Fragment sheet, String apply, int index) {
        // The index counts the children of the apply button's parent. For example, 2 is the text
        // field and 5 the custom dates group.
        return ((ViewGroup) find(sheet.requireView(), apply).getParent()).getChildAt(index);
    }

    /** Taps a custom date's line (from: 0, to: 1) and picks the day in Android's date picker; returns the picker. */
    private static DatePickerDialog pickDate(View dates, int line, int year, int month, int day) {
        tap(((ViewGroup) dates).getChildAt(line));
        DatePickerDialog picker = (DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 11 is passed as 10.
        picker.updateDate(year, month - 1, day);
        // The positive button hands the picked day to the filter.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the filter's reaction before the picker is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void awaitGone(MainActivity main, String text) throws InterruptedException {
        // Waits up to 500 rounds of 20 ms until the text is gone from the recycler view, then
        // asserts it.
        for (int i = 0; i < 500 && find(main.findViewById(R.id.recycler_view), text) != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNull(find(main.findViewById(R.id.recycler_view), text));
    }

    @Test
    public void theOrderHistoryFilterFindsAnOrderByItsArticleAndNamesTheSearch() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showOrderHistory();
        await(main, OrderHistoryOverviewFragment.class, "900001", "900002");
        // the filter button sits at the list's bottom end
        View list = main.findViewById(R.id.recycler_view);
        View button = main.findViewById(R.id.filter_button);
        // The button's top and left lie within twice its size of the list's bottom and right
        // edges.
        assertTrue(button.getTop() > list.getBottom() - 2 * button.getHeight() && button.getLeft() > list.getRight() - 2 * button.getWidth());

        // article number, the default type, with its hint
        Fragment sheet = openFilter(main);
        // Child 2 of the apply button's parent is the search field.
        EditText term = (EditText) belowLines(sheet, "Search", 2);
        // The article number type is preselected, as its hint shows.
        assertEquals("Search by article number", term.getHint().toString());
        term.setText("0157 5 40");
        tap(find(sheet.requireView(), "Last 6 months"));
        tap(find(sheet.requireView(), "Search"));
        // The overview names the search: its type and quoted term, then the period.
        await(main, OrderHistoryOverviewFragment.class, "Article number: \"0157 5 40\"", "Last 6 months", "900001");
        // Only the order with that article remains.
        awaitGone(main, "900002");

        // the order number type has its own hint
        sheet = openFilter(main);
        // Choosing another search type changes the field's hint.
        find(sheet.requireView(), "Requisition number").performClick();
        assertEquals("Search by requisition number", ((EditText) belowLines(sheet, "Search", 2)).getHint().toString());
    }

    @Test
    public void theOrderHistoryFiltersCustomDatesArePickedInTheDatePickerAndNarrowTheList() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showOrderHistory();
        await(main, OrderHistoryOverviewFragment.class, "900001", "900002");
        Fragment sheet = openFilter(main);
        // Choosing custom dates shows the dates group at index 5.
        tap(find(sheet.requireView(), "Choose dates"));
        // The from-date is picked first, because it limits the to-date's picker.
        pickDate(belowLines(sheet, "Search", 5), 0, 2026, 11, 1);
        // the to-date's picker, titled by the filter, offers no day before the from-date
        DatePickerDialog to = pickDate(belowLines(sheet, "Search", 5), 1, 2026, 11, 30);
        // The picker's title comes from the filter.
        assertEquals("Choose a date", shadowOf(to).getTitle().toString());
        // The minimum date in milliseconds becomes a Joda LocalDate in the default time zone,
        // which must equal the from-date.
        assertEquals("2026-11-01", new org.joda.time.LocalDate(to.getDatePicker().getMinDate()).toString());
        tap(find(sheet.requireView(), "Search"));
        // Only the order inside the picked period remains.
        await(main, OrderHistoryOverviewFragment.class, "900002");
        awaitGone(main, "900001");
    }

    @Test
    public void anOrdersDetailOpensItsTrackingPageOrTheOneChosenAndAnArticlesProductPage() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showOrderHistory();
        // Tapping an order opens its detail.
        tap(await(main, OrderHistoryOverviewFragment.class, "900001"));
        tap(await(main, OrderDetailFragment.class, "Positions"));
        tap(await(main, OrderHistoryDetailFragment.class, "Track shipment"));
        // One parcel opens its tracking page directly as a viewed link.
        assertEquals("https://tracking.example.com/parcel/TR-900001", shadowOf(main).getNextStartedActivity().getDataString());
        // A position's line opens its product page.
        tap(await(main, OrderHistoryDetailFragment.class, "0157 5 40 Wood screw 5x40 200"));
        await(main, ProductDetailFragment.class, "Wood screw 5x40");
        // two parcels: a choice
        main.showOrderDetail("900002");
        tap(await(main, OrderDetailFragment.class, "Positions"));
        tap(await(main, OrderHistoryDetailFragment.class, "Track shipment"));
        // Two parcels show a choice. Item 1 is the second parcel, whose page opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("https://tracking.example.com/parcel/TR-900002-2", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theQuotesFilterNarrowsTheQuotesToACustomPeriodPickedInTheDatePicker() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showQuotationOverview();
        await(main, QuotationOverviewFragment.class, "Screws for site Karlstrasse", "Gloves winter stock");
        Fragment sheet = openFilter(main);
        // first opened: both kinds ticked, all periods marked
        assertTrue(checked(sheet, "Active quotes") && checked(sheet, "Expired quotes") && checked(sheet, "All periods"));
        // both unticked: OK, tapped twice, shows the one alert; ticked again
        find(sheet.requireView(), "Active quotes").performClick();
        find(sheet.requireView(), "Expired quotes").performClick();
        // OK is tapped twice with nothing ticked.
        tap(find(sheet.requireView(), "OK"));
        tap(find(sheet.requireView(), "OK"));
        // The group holding the alert has two children, so the second tap added no second alert.
        assertEquals(2, ((ViewGroup) find(sheet.requireView(), "Nothing to show").getParent()).getChildCount());
        find(sheet.requireView(), "Active quotes").performClick();
        find(sheet.requireView(), "Expired quotes").performClick();
        // Custom dates replace the all-periods choice.
        tap(find(sheet.requireView(), "Choose dates"));
        assertTrue(checked(sheet, "Choose dates") && !checked(sheet, "All periods"));
        // Only the from-date is picked, at index 5 under OK.
        pickDate(belowLines(sheet, "OK", 5), 0, 2026, 10, 1);
        tap(find(sheet.requireView(), "OK"));
        // back on the quotes
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        // The quote inside the period stays, and the other one leaves the list.
        await(main, QuotationOverviewFragment.class, "Screws for site Karlstrasse");
        awaitGone(main, "Gloves winter stock");
    }

    @Test
    public void aSubscriptionPositionsEmptiedAmountKeepsItsSheetOpen() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showSubscriptions();
        tap(await(main, SubscriptionsFragment.class, "Gloves every month"));
        // The amount line of the glove position opens the amount sheet.
        tap(await(main, RequisitionDetailFragment.class, "Assembly glove size 8", "× 20"));
        View sheet = null;
        // Polls for a shown dialog holding the amount field, up to 500 rounds.
        for (int i = 0; i < 500 && sheet == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            sheet = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.amount_input) : null;
        }
        ((android.widget.EditText) sheet).setText("");
        // Confirming an empty amount is refused.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.amount_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet stays open.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The field shows the error asking for an amount above 0.
        assertEquals("Please enter an amount greater than 0.", String.valueOf(((android.widget.EditText) sheet).getError()));
    }

    /** Whether the filter screen's option (a check box, a radio button) with this text is ticked. */
    private static boolean checked(Fragment sheet, String text) {
        // The cast throws if the line with this text is not a check box or radio button.
        return ((android.widget.CompoundButton) find(sheet.requireView(), text)).isChecked();
    }

    @Test
    public void theOrderHistoryFilterMarksItsChosenPeriodBeforeAndAfterAChange() throws Exception {
        MainActivity main = launchLoggedIn();
        main.showOrderHistory();
        await(main, OrderHistoryOverviewFragment.class, "900001");
        Fragment sheet = openFilter(main);
        // The two-week period is marked on first opening.
        assertTrue(checked(sheet, "Last 2 weeks"));
        tap(find(sheet.requireView(), "Last 6 months"));
        // Choosing six months unmarks the two weeks.
        assertTrue(checked(sheet, "Last 6 months") && !checked(sheet, "Last 2 weeks"));
    }

    @Test
    public void theOrderTemplatesKeepTheirTitleAndAReloadedEmptyListShowsItsEmptyTextOnce() throws Exception {
        // Reseeded, because this test deletes the only template.
        reseedBackend();
        MainActivity main = launchLoggedIn();
        main.showOrderTemplates();
        // headedBy checks the title is the list's first line.
        headedBy("Order templates", await(main, OrderTemplateListFragment.class, "Monthly workshop refill"));
        tap(await(main, OrderTemplateListFragment.class, "Edit"));
        tap(await(main, OrderTemplateListFragment.class, "Monthly workshop refill"));
        // Deleting the only template leaves the empty text.
        tap(await(main, OrderTemplateListFragment.class, "Delete (1)"));
        TextView empty = await(main, OrderTemplateListFragment.class, "No order templates");
        // leaving edit mode and a sort keep the empty text and its hint
        for (String button : new String[] {"Done", "A to Z"}) {
            // Done leaves edit mode and A to Z sorts. After each, the empty text and hint stay
            // under the title.
            tap(await(main, OrderTemplateListFragment.class, button));
            empty = headedBy("Order templates", await(main, OrderTemplateListFragment.class, "No order templates", "Add products to an order template from a product page."));
        }
        // each reload shows the lines anew: title, empty text and its hint
        for (int reload = 0; reload < 2; reload++) {
            // Each reload draws the lines anew.
            tap(await(main, OrderTemplateListFragment.class, "Reload"));
            // Waits up to 500 rounds until the old empty line is detached.
            for (int i = 0; i < 500 && empty.getParent() != null; i++, Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // The lines drawn again start with the title.
            empty = headedBy("Order templates", await(main, OrderTemplateListFragment.class, "No order templates"));
        }
        // Three children: title, empty text and hint. The empty text shows only once.
        assertEquals(3, ((ViewGroup) empty.getParent()).getChildCount());
        // Reseeded for the tests that follow.
        reseedBackend();
    }
}
