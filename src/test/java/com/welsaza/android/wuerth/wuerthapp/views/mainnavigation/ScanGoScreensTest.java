/*
 * Drives the app's scan-and-go and scanner screens end to end under Robolectric, against a local
 * shop backend that each RemoteClient reaches through a system property. Each test first logs a
 * user in through the real login service, then starts the app from its launcher and reaches
 * screens by tapping visible texts, sending barcode frames to the default camera and answering
 * permission dialogs. The waiting helpers idle the main looper in 20 ms steps for up to ten
 * seconds, return the first non-null result, and fail with what they last saw. Orders and cart
 * contents are checked afterwards by reading them from the backend with a separate login.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fendemex.ArticleScanBottomSheet;
import app.fendemex.CouponInputSheet;
import app.fendemex.FendeMexCartFragment;
import app.fendemex.FendeMexFragment;
import app.fendemex.PlantDetailFragment;
import app.qrcode.QrCodeFragment;

import backend.ShopBackend;
import base.RouteFragment;
import basket.BasketFragment;
import bottomsheets.AmountBottomSheet;
import branches.BranchListFragment;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.source.Camera;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torlera.core.models.database.ScannedProduct;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.presenters.OnboardingFlow;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;
import java.util.concurrent.locks.LockSupport;

import fendemex.FendeMexCheckoutFragment;
import fendemex.FendeMexManualProductFragment;
import fendemex.FendeMexResultFragment;
import fendemex.FendeMexTransferFragment;

import org.joda.time.DateTimeUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import platform.PreferencesStore;
import platform.StoredScanQueue;
import scanner.ScannerFragment;
import scanpreview.ScanPreviewFragment;
import support.PermissionDialog;

/**
 * Scan &amp; Go opened from the tab host with the presenters the app hands it: a 24-hour
 * store's QR access opens its scanner, barcodes shown to the camera and an article described by
 * hand go into the store cart, which the Scan &amp; Go cart lists with a coupon, and checkout,
 * summary (which transfers the order) and success follow; the access token
 * screen shows the backend's token as a QR code; the scans queued offline are sent to the shop cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ScanGoScreensTest {

    /**
     * One backend serves every test in the class; tests read its port for client URLs and its
     * recorded scan-and-go orders.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // Port 0 lets the backend bind any free port, which port() reports afterwards.
        backend.start(0);
        // Set before any activity is built, so the app's own remote clients call this backend.
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared before the backend stops, so a later test class does not pick up
        // an address that no longer answers.
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** Logs anna.meier in as the login screen does, then starts the app from its launcher. */
    private static ActivityController<MainActivity> launch() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // Blocking on the first emission makes sure the login response is stored before the start
        // screen reads the preferences.
        new LoginServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences)
                .loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // These ids are written after the login call, so the app starts with them; the user id u1
        // also appears in the order lookup and in the token format checked later.
        preferences.putString("preferences_customer_id", "40001");
        preferences.putString("preferences_user_id", "u1");
        // The response stored by this login is kept, so the wait below can tell when the app's own
        // login has replaced it.
        String login = preferences.getString("preferences_login_response", "");
        // Built with the launcher intent, as the system starts the app.
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = null;
        // Polls every millisecond for up to ten seconds until the start screen has started its
        // next activity, whose intent then builds the main activity.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        // setup() runs create, start and resume, so the dashboard is up when the permission is
        // answered.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The dashboard asks for the notifications at its start (declined here).
        PermissionDialog.answer(main.get(), Manifest.permission.POST_NOTIFICATIONS, false);
        // The app's own automatic login (a new session) is up before the first tap.
        await("automatic login", () -> login.equals(preferences.getString("preferences_login_response", "")) ? null : true);
        // The controller is returned, not the activity, so tests can pause, stop and resume the
        // host.
        return main;
    }

    /**
     * A supplier means "not yet" by returning null, and tests use true to mean "done". Between
     * tries the looper clock moves 20 ms and the thread sleeps 20 ms. After ten seconds of real
     * time the method fails and names what was awaited.
     */
    private static <T> T await(String what, Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // idleFor advances the looper clock, so tasks the screens post with a delay also run,
            // not only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = value.get();
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + what);
    }

    /**
     * Only the activity's top-level fragment manager is searched, and child fragments are not. The
     * first fragment of the type that has a view wins, even if it is hidden. The result is null
     * when none matches.
     */
    private static <T extends Fragment> T shown(FragmentActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Depth first, every shown TextView adds its text followed by '|'. For example, a title "Cart"
     * above a row "Remove" gives "Cart|Remove|".
     */
    private static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return texts.toString();
        }
        // isShown also requires every ancestor to be visible and attached, so texts in collapsed
        // parts are left out.
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "|" : "";
    }

    /** Waits until a shown screen of this type shows all the given texts; returns it. */
    private static <T extends Fragment> T await(FragmentActivity host, Class<T> type, String... expected) throws InterruptedException {
        // The last text collected is kept for the failure message.
        String shown = "";
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T screen = shown(host, type);
            shown = screen == null ? "" : texts(screen.requireView());
            // all starts false while no screen is found, so a call with no expected texts still
            // waits for the screen to appear.
            boolean all = screen != null;
            for (String text : expected) {
                // Appending '|' means the expected text must end some view's text. "Remove" does
                // not match a view reading "Remove item".
                all &= shown.contains(text + "|");
            }
            if (all) {
                return screen;
            }
        }
        throw new AssertionError(type.getSimpleName() + " shows " + shown);
    }

    /** The screen, after checking that its first line reads first (its content, not the values it was opened with). */
    private static <T extends RouteFragment> T headedBy(String first, T screen) {
        // getShownLines is the screen's own list of lines, and its first entry must equal first
        // exactly.
        assertEquals(first, screen.getShownLines().get(0));
        return screen;
    }

    /** The full-screen activity the host started for a screen of this type (others it started are passed over). */
    private static FullscreenActivity opened(FragmentActivity main, Class<? extends Fragment> type) throws InterruptedException {
        // Each poll takes one intent off the started-activity queue. Intents for other fragment
        // types are dropped, so a later call cannot find them.
        return await(type.getSimpleName() + " opened", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            // The fragment class travels as a serializable extra. The != reference comparison
            // works because each class object is unique within its loader.
            return next == null || next.getSerializableExtra(FullscreenActivity.fragmentClassKey) != type ? null
                    : Robolectric.buildActivity(FullscreenActivity.class, next).setup().get();
        });
    }

    /** Taps the first shown text view reading text that takes the tap. */
    private static boolean tap(View view, String text) {
        // A view counts only if it is shown, reads exactly text, and has a click listener that
        // performClick reports. A label without a listener is passed over, and the search goes on.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) && view.performClick()) {
            // Idling runs what the click posted before the caller inspects the result.
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        // Children are tried in layout order, depth first, so the first match in layout order
        // takes the tap.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the scanner's "Enter barcode" sheet and submits code into it, or closes it without (null). */
    private static void typeCode(ScannerFragment scanner, String code) throws InterruptedException {
        // Fails at once if no tappable "Enter barcode" text is shown on the scanner.
        assertTrue(tap(scanner.requireView(), "Enter barcode"));
        CouponInputSheet sheet = await("code sheet", () -> {
            // The sheet is looked up in the scanner's child fragment manager by its tag and
            // accepted only once its view exists.
            Fragment found = scanner.getChildFragmentManager().findFragmentByTag("ManualInput");
            return found instanceof CouponInputSheet && found.getView() != null ? (CouponInputSheet) found : null;
        });
        if (code == null) {
            // With null the sheet is dismissed without submitting anything. The multi-scan test
            // then scans a frame to show the scanner still works.
            sheet.dismiss();
            return;
        }
        ((EditText) sheet.requireView().findViewById(R.id.input)).setText(code);
        // Submit is clicked without idling; the caller's next wait runs the looper.
        sheet.requireView().findViewById(R.id.submit_button).performClick();
    }

    private static View scan(FendeMexFragment scanner, String ean, String name) throws InterruptedException {
        // The same EAN-13 frame is offered on every poll until deliverFrame returns true.
        await("camera on", () -> Camera.getDefaultCamera().deliverFrame(List.of(new Barcode(ean, Symbology.EAN13_UPCA))) ? true : null);
        // The article sheet is returned only once its view shows name as a whole text. A sheet
        // still showing an earlier article does not count.
        return await(name, () -> {
            Fragment found = scanner.getChildFragmentManager().findFragmentByTag("ArticleScanBottomSheetDialogFragment");
            View view = found instanceof ArticleScanBottomSheet ? found.getView() : null;
            return view != null && texts(view).contains(name + "|") ? view : null;
        });
    }

    private static void confirm(FendeMexFragment scanner, View sheet) throws InterruptedException {
        // Confirm closes the article sheet. Waiting until its tag is gone keeps the next scan from
        // finding the old sheet.
        sheet.findViewById(R.id.confirm_button).performClick();
        await("added article", () -> scanner.getChildFragmentManager().findFragmentByTag("ArticleScanBottomSheetDialogFragment") == null ? true : null);
    }

    private static void enterCoupon(FragmentActivity host, String code) {
        // A NullPointerException is thrown if no cart screen is shown in host.
        View cart = shown(host, FendeMexCartFragment.class).requireView();
        ((EditText) cart.findViewById(R.id.cart_coupon_input)).setText(code);
        // No idle happens here; the caller's next wait runs the coupon check.
        cart.findViewById(R.id.cart_coupon_button).performClick();
    }

    /** Types value into the input dialog the screen opened and confirms it. */
    private static void enter(String value) throws InterruptedException {
        // Takes the newest dialog only if it is a showing AlertDialog with a custom view set. That
        // view is then cast to the EditText the value goes into.
        AlertDialog input = await("input", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView() != null ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        ((EditText) shadowOf(input).getView()).setText(value);
        // The positive button hands the value to the screen, and idling runs the screen's response
        // to it.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTwentyFourHourStoresScanAndGoGoesFromItsQrAccessToTheTransferredOrder() throws Exception {
        MainActivity main = launch().get();
        // The branch list is opened for "DE" directly. It must list the 24-hour store before its
        // "Open the store" text can be tapped.
        main.showBranchList("DE", null);
        assertTrue(tap(await(main, BranchListFragment.class, "Store 24 Esslingen").requireView(), "Open the store"));
        // The store's access screen starts scan and go from its button.
        await(main, QrCodeFragment.class).requireView().findViewById(R.id.start_fende_mex_button).performClick();
        FendeMexFragment scanner = await(main, FendeMexFragment.class);
        // The camera is granted here, so the frames delivered below reach the scanner.
        PermissionDialog.answer(main, Manifest.permission.CAMERA, true);
        // Scanning products, the scanner shows no serial number prompt.
        assertFalse(texts(scanner.requireView()).contains("Please scan the serial number|"));
        // The first article is scanned and confirmed with its default amount of 1.
        confirm(scanner, scan(scanner, "4011231000015", "Wood screw 5x40"));
        View sheet = scan(scanner, "4011231000039", "Wood screw 6x60");
        // The amount-1 price is awaited before the amount changes, so the later check sees the
        // change: 3 × 14.20 EUR = 42.60 EUR.
        await("price of 1", () -> texts(sheet).contains("14.20 EUR|") ? true : null);
        sheet.findViewById(R.id.amount).performClick();
        View amounts = await("amount sheet", () -> {
            Fragment found = scanner.getChildFragmentManager().findFragmentByTag("AmountBottomSheetDialogFragment");
            // The amount sheet is accepted only once its visible texts start with its title.
            return found != null && found.getView() != null && texts(found.getView()).startsWith("Select amount|") ? found.getView() : null;
        });
        // An emptied amount is refused: the sheet stays open and says why.
        ((EditText) amounts.findViewById(R.id.amount_input)).setText("");
        amounts.findViewById(R.id.amount_confirm).performClick();
        // String.valueOf turns the CharSequence error into a String, and a missing error becomes
        // "null", which fails the comparison.
        assertEquals("Please enter an amount greater than 0.", String.valueOf(((EditText) amounts.findViewById(R.id.amount_input)).getError()));
        ((EditText) amounts.findViewById(R.id.amount_input)).setText("3");
        amounts.findViewById(R.id.amount_confirm).performClick();
        // The same article sheet now shows the price for 3 pieces.
        await("price of 3", () -> texts(sheet).contains("42.60 EUR|") ? true : null);
        confirm(scanner, sheet);

        // An article without barcode, described by hand.
        scanner.requireView().findViewById(R.id.note_button).performClick();
        FendeMexManualProductFragment manual = await(main, FendeMexManualProductFragment.class, "Article without barcode");
        ((EditText) ((ViewGroup) manual.requireView().findViewById(R.id.route_lines).getParent()).getChildAt(2)).setText("Gloves size 9");
        // "Yes" takes the description; the scanner is awaited next.
        tap(manual.requireView(), "Yes");
        await(main, FendeMexFragment.class).requireView().findViewById(R.id.basket_button).performClick();

        // The cart opens in its own full-screen activity. Coupon, checkout, summary, transfer and
        // success all run in that activity, not in main.
        FullscreenActivity store = opened(main, FendeMexCartFragment.class);
        // The article added by hand reads its name once (it has no number).
        assertFalse(texts(await(store, FendeMexCartFragment.class, "Wood screw 5x40", "8.90 EUR", "Wood screw 6x60", "42.60 EUR",
                "Gloves size 9").requireView()).contains("Gloves size 9|Gloves size 9|"));
        // An unknown code is tried first. Its refusal is read from the dialog window's views.
        enterCoupon(store, "NOPE10");
        await("refused coupon", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The coupon can't be used.|") ? true : null);
        // Dismissed so the later dialog checks do not find this one still showing.
        ShadowDialog.getLatestDialog().dismiss();
        enterCoupon(store, "WELCOME10");
        // An accepted coupon shows a "Remove" text in the cart.
        await(store, FendeMexCartFragment.class, "Remove");

        shown(store, FendeMexCartFragment.class).requireView().findViewById(R.id.checkout_button).performClick();
        // The checkout's rows take a cost center and an order number; the summary lists the articles by name.
        View checkout = headedBy("Your checkout", await(store, FendeMexCheckoutFragment.class, "Your checkout", "Checkout")).requireView();
        tap(checkout, "Cost center: Tap to change");
        // Her two cost-unit types are offered first; the first one's value is asked.
        shadowOf(await("types", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null)).clickOnItem(0);
        enter("CC-7");
        tap(checkout, "Customer order number: Tap to change");
        enter("PO-4711");
        // "Checkout" is tapped only once both rows show the values entered.
        tap(await(store, FendeMexCheckoutFragment.class, "Cost center: CC-7", "Customer order number: PO-4711").requireView(), "Checkout");
        // The summary must list each article with its amount. The article added by hand appears
        // without a number in brackets.
        await(store, PlantDetailFragment.class, "Summary", "1 × Wood screw 5x40 (0157 5 40)", "3 × Wood screw 6x60 (0157 6 60)",
                "1 × Gloves size 9", "Cancel", "Yes").requireView().findViewById(R.id.secondary_button).performClick();
        // The store has a deactivator: its transfer step comes before the success screen.
        tap(headedBy("Put your articles on the deactivator at the checkout.", await(store, FendeMexTransferFragment.class,
                "Put your articles on the deactivator at the checkout.")).requireView(), "Yes");
        tap(headedBy("Thank you for your order", await(store, FendeMexResultFragment.class, "Thank you for your order", "Close")).requireView(), "Close");
        // The transferred order carries the entered cost center and customer order number.
        JsonObject order = backend.scanAndGoOrder("u1");
        // Both values are joined with a space, so one assertion covers both.
        assertEquals("CC-7 PO-4711", order.get("costCenter").getAsString() + " " + order.get("customerOrderNumber").getAsString());
        // Closed, the scanner's cart is empty: the ordered articles can't be ordered again.
        await(main, FendeMexFragment.class).requireView().findViewById(R.id.basket_button).performClick();
        // The cart opens again in a new full-screen activity, started from the scanner in main.
        FullscreenActivity next = opened(main, FendeMexCartFragment.class);
        assertFalse(texts(await(next, FendeMexCartFragment.class, "Your cart is empty").requireView()).contains("Wood screw"));
        // On the empty cart the checkout button is disabled.
        assertFalse(shown(next, FendeMexCartFragment.class).requireView().findViewById(R.id.checkout_button).isEnabled());
    }

    @Test
    public void theScannerPreviewsAScanIntoTheCartAndListsAMultiScan() throws Exception {
        ActivityController<MainActivity> app = launch();
        MainActivity main = app.get();
        // The app's own preferences file, also used by the login at the end of the test.
        PreferencesStore preferences = new PreferencesStore(main.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // Leads to the scanner screen, which is awaited next.
        main.clearSearch();
        ScannerFragment scanner = await(main, ScannerFragment.class);
        PermissionDialog.answer(main, Manifest.permission.CAMERA, true);
        // With multi-scan off, one frame opens a preview activity for that code.
        await("camera on", () -> Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("4011231000015", Symbology.EAN13_UPCA))) ? true : null);
        FullscreenActivity preview = opened(main, ScanPreviewFragment.class);
        // The preview is headed by the article name with amount 1, and "Add to cart" adds it.
        tap(headedBy("Wood screw 5x40 1", await(preview, ScanPreviewFragment.class, "Wood screw 5x40 1", "Add to cart")).requireView(), "Add to cart");
        // The preview finishes itself after adding, so the next preview is a new activity.
        await("preview closed", () -> preview.isFinishing() ? true : null);

        // Online, the queued codes are sent together; the unknown one stays on the list.
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network is given the internet capability, so the app's connectivity checks
        // see it online.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        // Back on the scanner, its multi-scan control switches multi-scan on (codes are queued) and off (the queue is cleared).
        app.pause().stop().restart().resume();
        // Typed into the scanner's "Enter barcode" sheet: an unknown code is not found.
        typeCode(scanner, "4000000000000");
        // The unknown code still opens a preview, which then reports that nothing was found.
        FullscreenActivity unknown = opened(main, ScanPreviewFragment.class);
        await(unknown, ScanPreviewFragment.class, "No product was found for this code.");
        // Finished so the next preview found is a new activity.
        unknown.finish();
        // The code of the 500 PCS pack, typed: its preview's amount sheet has that unit picked, and the cart gets that unit.
        typeCode(scanner, "4011231000022");
        // The pack's code opens a preview under the same article name as the single article.
        FullscreenActivity pack = opened(main, ScanPreviewFragment.class);
        // The product line is tapped first, and "Change amount" is awaited after it.
        tap(await(pack, ScanPreviewFragment.class, "Wood screw 5x40 1").requireView(), "Wood screw 5x40 1");
        tap(await(pack, ScanPreviewFragment.class, "Change amount").requireView(), "Change amount");
        // The amount sheet sits in the preview fragment's child manager. Casting a missing lookup
        // gives null, so the wait goes on.
        AmountBottomSheet amount = await("amount sheet", () -> (AmountBottomSheet) shown(pack, ScanPreviewFragment.class).getChildFragmentManager().findFragmentByTag("AmountBottomSheet"));
        // The wait through amount::getView ends once the sheet has a view. Its unit spinner must
        // have the pack's unit selected.
        assertEquals("500 PCS", ((Spinner) await("its units", amount::getView).findViewById(R.id.amount_unit)).getSelectedItem());
        // Dismissed without changing the amount, so the pack is added with amount 1.
        amount.dismiss();
        tap(await(pack, ScanPreviewFragment.class, "Add to cart").requireView(), "Add to cart");
        await("preview closed", () -> pack.isFinishing() ? true : null);
        app.pause().stop().restart().resume();
        // Multi-scan switched on.
        tap(scanner.requireView(), "Multi-scan");
        // The code sheet closed without a code, the scanner scans again.
        typeCode(scanner, null);
        // The scanner is expected to take a frame again after the sheet closed without a code.
        await("camera on", () -> Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("4011231000039", Symbology.EAN13_UPCA))) ? true : null);
        // With multi-scan on, a frame is counted in the button text instead of opening a preview.
        await(main, ScannerFragment.class, "Add 1 scans to the cart");
        tap(scanner.requireView(), "Multi-scan");
        // Switched off and on again, so the count below reflects only the two codes that follow.
        tap(scanner.requireView(), "Multi-scan");
        // the codes of Wood screw 5x40's 500 PCS pack and of an unknown article
        for (String ean : new String[] {"4011231000022", "4000000000006"}) {
            await("camera on", () -> Camera.getDefaultCamera().deliverFrame(List.of(new Barcode(ean, Symbology.EAN13_UPCA))) ? true : null);
        }
        await(main, ScannerFragment.class, "Add 2 scans to the cart");
        // Sends the queued scans. The multi-scan list opens in its own full-screen activity.
        tap(scanner.requireView(), "Add 2 scans to the cart");
        FullscreenActivity list = opened(main, BasketFragment.class);
        // The code not found is scanned again: its row previews that code.
        tap(await(list, BasketFragment.class, "Wood screw 5x40", "4000000000006 Not found").requireView(), "4000000000006 Not found");
        ScanPreviewFragment rescan = await(opened(list, ScanPreviewFragment.class), ScanPreviewFragment.class, "No product was found for this code.");
        // The preview receives the tapped code as its "value" argument.
        assertEquals("4000000000006", rescan.requireArguments().getString("value"));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // A separate login with the same preferences gives this client a session to read the cart.
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // Each cart line is flattened to product, EAN, count and price followed by ';', so the
        // whole cart compares as one string. The expected string has two lines: the single article
        // once at 8.9, and the pack code with count 2 at 44.5.
        StringBuilder lines = new StringBuilder();
        for (GetShoppingCartResponse.Item line : ((GetShoppingCartResponse) new ShoppingCartServiceImpl(client, preferences).loadCart().blockingFirst()).getCart().getItems()) {
            lines.append(line.getProduct()).append(' ').append(line.getEan()).append(' ').append(line.getCount()).append(' ').append(line.getPrice()).append(';');
        }
        // the preview's 100 PCS pack, and the 500 PCS pack of the preview and of the multi-scan, as a single scan of its code puts it
        assertEquals("0157 5 40 4011231000015 1 8.9;0157 5 40 4011231000022 2 44.5;", lines.toString());
    }

    @Test
    public void theTokenScreenShowsTheBackendsTokenAsQrCode() throws Exception {
        ActivityController<MainActivity> controller = launch();
        // Opened with the token "stale" and store B100, so any decoded value other than "stale" is
        // a newly fetched token.
        controller.get().showQrCode("stale", "B100", OnboardingFlow.WUERTH24);
        QrCodeFragment screen = await("token screen", () -> shown(controller.get(), QrCodeFragment.class));
        // The finally block resets the clock and stops the activity even when an assertion fails.
        try {
            // Two minutes later the token has expired: the screen shown again shows a new one.
            DateTimeUtils.setCurrentMillisOffset(120_000);
            // Pause and resume make the screen show again while the clock is two minutes ahead.
            controller.pause().resume();
            String token = await("new token", () -> {
                // The token is read back by decoding the QR bitmap the screen shows.
                String shown = decode((ImageView) screen.requireView().findViewById(R.id.qr_code_image));
                return shown.equals("stale") ? null : shown;
            });
            // A new token is the store id, the user id u1 set at launch, and a number, joined with
            // '-'. The token is passed as the message so a failure shows it.
            assertTrue(token, token.matches("B100-u1-\\d+"));
            // A buy-box token (from the order history) names no store: its start button opens none.
            controller.get().onBackPressed();
            // Opened with no store id and the buy-box flow.
            controller.get().showQrCode("T1", null, OnboardingFlow.BUYBOX);
            QrCodeFragment buyBox = await("buy-box token screen", () -> {
                QrCodeFragment shown = shown(controller.get(), QrCodeFragment.class);
                // The earlier screen instance is passed over, so the wait ends only on the newly
                // opened screen.
                return shown == screen ? null : shown;
            });
            buyBox.requireView().findViewById(R.id.start_fende_mex_button).performClick();
            // Runs what the click posted.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Joda time goes back to the system clock, so later tests are not shifted by the
            // offset.
            DateTimeUtils.setCurrentMillisSystem();
            controller.pause().stop();
        }
    }

    @Test
    public void theOfflineScansGoIntoTheCart() throws Exception {
        // A device with a hardware scanner: with no scan queued, the start offers none.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ((ShadowInputManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(InputManager.class)))
                .addInputDevice(ShadowInputDevice.makeInputDeviceNamed("Barcode scanner"));
        // The hardware-scanner setup above is in place before launch, so the app sees it at start.
        MainActivity main = launch().get();
        // With nothing queued, no offline-scan sheet is added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("OfflineScanBottomSheetDialogFragment"));
        PreferencesStore preferences = new PreferencesStore(main.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        // A multi-scan sent without connection (the test device has none) is queued.
        preferences.putString("preferences_multiscan_active", "1");
        // The multi-scan flag is stored before the scanner is shown, so the scanner starts in
        // multi-scan mode.
        main.clearSearch();
        ScannerFragment scanner = await(main, ScannerFragment.class);
        PermissionDialog.answer(main, Manifest.permission.CAMERA, true);
        await("camera on", () -> Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("4011231000015", Symbology.EAN13_UPCA))) ? true : null);
        // Sending here goes to the stored queue, counted next.
        tap(await(main, ScannerFragment.class, "Add 1 scans to the cart").requireView(), "Add 1 scans to the cart");
        assertEquals(1, new StoredScanQueue(preferences).getScannedProducts().length);
        // A fresh launch against the same preferences finds the queued scan and shows the
        // offline-scan sheet.
        MainActivity restarted = launch().get();
        View sheet = await("offline scans", () -> {
            Fragment found = restarted.getSupportFragmentManager().findFragmentByTag("OfflineScanBottomSheetDialogFragment");
            return found != null && found.getView() != null ? found.getView() : null;
        });
        // The sheet's collected texts are the failure message, so a failure shows what it read.
        assertTrue(texts(sheet), texts(sheet).startsWith("Offline scans|"));
        ((ViewGroup) sheet).getChildAt(2).performClick();
        // The third child of the sheet's root is clicked to send. The toast reports how many scans
        // were added.
        await("toast", () -> "1 added to the cart.".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // Sending empties the stored queue.
        assertEquals(0, new StoredScanQueue(preferences).getScannedProducts().length);
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        GetShoppingCartResponse cart = (GetShoppingCartResponse) new ShoppingCartServiceImpl(client, preferences).loadCart().blockingFirst();
        // The first cart line is the article sent from the queue.
        assertEquals("0157 5 40", cart.getCart().getItems().get(0).getProduct());
        // Queued codes with one not found: the sheet lists them as the multi-scan list does.
        for (String ean : new String[] {"A4011231000022", "A4011231000046", "A4000000000000"}) {
            // Each save adds one code to the stored queue. The codes carry an 'A' prefix, which
            // the results list below shows without.
            new StoredScanQueue(preferences).save(new ScannedProduct().setEan(ean));
        }
        // A third launch shows the sheet again for the three codes just queued.
        MainActivity third = launch().get();
        View results = await("offline scans", () -> {
            Fragment found = third.getSupportFragmentManager().findFragmentByTag("OfflineScanBottomSheetDialogFragment");
            return found != null && found.getView() != null ? found.getView() : null;
        });
        ((ViewGroup) results).getChildAt(2).performClick();
        // The sheet's root gains views after sending, and more than four children marks the
        // results as listed.
        await("results", () -> ((ViewGroup) results).getChildCount() > 4 ? true : null);
        // The results end with the codes in queue order: two articles by name, and the unknown
        // code with "Not found".
        assertTrue(texts(results), texts(results).endsWith("|Wood screw 5x40|Nylon anchor 8 mm|4000000000000 Not found|"));
    }

    /**
     * The ImageView must hold a BitmapDrawable; any other drawable throws ClassCastException. Its
     * pixels are read row by row, with the stride equal to the width, as ARGB ints. ZXing's QR
     * reader decodes them, and any decoding error becomes an AssertionError.
     */
    private static String decode(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // HybridBinarizer turns the luminance values into the black and white grid the reader
            // needs.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
