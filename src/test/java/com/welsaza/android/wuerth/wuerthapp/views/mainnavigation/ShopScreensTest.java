package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import androidx.fragment.app.FragmentManager;

import backend.ShopBackend;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlera.core.models.services.helpers.Request;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderTemplateServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import address.AddressPickerFragment;
import bottomsheets.AmountBottomSheet;
import address.DeliveryAddressesFragment;
import address.ShippingAddressMigrationFragment;
import app.cart.ui.CartFragment;
import branches.ProductBranchesFragment;
import app.productdetail.DocumentsBottomSheetDialogFragment;
import app.productdetail.ProductDetailFragment;
import app.productdetail.ProductLinksSheet;
import checkout.CheckoutFormFragment;
import checkout.CheckoutFragment;
import checkout.OrderSuccessFragment;
import checkout.SameDayFragment;
import common.CartUtils;
import com.welsaza.android.wuerth.wuerthapp.views.displayitemviews.FastEntrySearch;
import common.NavigationTarget;
import info.InfoDialogFragment;
import platform.PreferencesStore;
import variations.ProductVariationsFragment;

/**
 * Shop screens opened in the tab host the way the app opens them, each with the presenter and
 * services the app hands it, showing the stand-in backend's data: the cart, its checkout
 * and a product's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    private static ShopBackend backend;
    private static RemoteClient client;
    private static PreferencesStore preferences;
    private static ActivityController<MainActivity> mainController;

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

    private static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The app started with this intent (from the launcher, or a link to the launcher activity). */
    private static MainActivity launch(Intent intent) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mainController.get();
    }

    /**
     * Logs anna.meier in as the login screen does (the login service keeps her password), and keeps
     * the customer and user that the stored login gives the app's start to log her in again.
     */
    private static void logIn() {
        preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE));
        client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        preferences.putString("preferences_customer_id", "40001");
        preferences.putString("preferences_user_id", "u1");
    }

    /** Waits until the shown screen of this type has all the given texts among its visible ones (joined by |). */
    private static String awaitTexts(FragmentActivity main, Class<? extends Fragment> type, String... expected) throws InterruptedException {
        String shown = "";
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Fragment fragment = find(main.getSupportFragmentManager(), type);
            if (fragment != null) {
                StringBuilder texts = new StringBuilder();
                collect(fragment.getView(), texts);
                shown = texts.toString();
            }
            boolean all = true;
            for (String text : expected) {
                all &= shown.contains(text);
            }
            if (all) {
                return shown;
            }
        }
        throw new AssertionError(type.getSimpleName() + " shows " + shown);
    }

    /** The shown screen of this type, or a sheet of this type over a screen. */
    private static Fragment find(FragmentManager fragments, Class<? extends Fragment> type) {
        Fragment found = null;
        for (Fragment fragment : fragments.getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) {
                found = type.isInstance(fragment) ? fragment : found;
                Fragment child = find(fragment.getChildFragmentManager(), type);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** Taps the first shown text that starts with text (its row where the text itself takes no tap). */
    private static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            View tapped = view;
            while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
                tapped = (View) tapped.getParent();
            }
            return tapped.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theCartTabShowsTheCurrentCartAndTakesFastEntryACostCenterAndAnOrderTemplate() throws Exception {
        logIn();
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        cart.deleteAll().blockingFirst();
        cart.addItem("0157 5 40", "200").blockingFirst();

        MainActivity main = launch();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        tabs.setCurrentItem(2);
        // The line (name, number, amount, price) and the totals, net and with 19 % VAT.
        awaitTexts(main, CartFragment.class, "Wood screw 5x40|0157 5 40|2|€17.80|", "|€17.80|€21.18|");
        // A coupon for carts from €20 on: the cart does not qualify, the coupon row says so.
        View coupon = main.findViewById(R.id.cart_list);
        ((EditText) coupon.findViewById(R.id.cart_coupon_input)).setText("WELCOME10");
        coupon.findViewById(R.id.cart_coupon_button).performClick();
        awaitTexts(main, CartFragment.class, "|The coupon can't be used.|");

        // Added elsewhere while the cart is on another tab: shown when the tab is selected again.
        cart.addItem("0157 6 60", "100").blockingFirst();
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(2);
        awaitTexts(main, CartFragment.class, "|Wood screw 6x60|");

        // Fast entry by article number: the line shows.
        FastEntrySearch.SearchInput input = ((FastEntrySearch) main.findViewById(R.id.fast_entry_search)).getSearchInput();
        input.setText("0903 800 1");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitTexts(main, CartFragment.class, "|Nylon anchor 8 mm|");

        // A cost center for the screws' line: its menu (a long tap), "Cost center", typed in its dialog.
        View line = find(main.getSupportFragmentManager(), CartFragment.class).getView();
        line = line.findViewById(R.id.cart_list);
        for (int i = 0; i < ((ViewGroup) line).getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(((ViewGroup) line).getChildAt(i), texts);
            if (texts.toString().startsWith("Wood screw 5x40|")) {
                ((ViewGroup) line).getChildAt(i).performLongClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cost center");
        // its dialog opens once the cost unit types are loaded
        for (long end = System.currentTimeMillis() + 10000; !(ShadowDialog.getLatestDialog() instanceof MaterialDialog)
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        MaterialDialog costCenter = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cost center", costCenter.getTitleView().getText().toString());
        costCenter.getInputEditText().setText("KST-4711");
        costCenter.getActionButton(DialogAction.POSITIVE).performClick();
        awaitTexts(main, CartFragment.class, "|KST-4711|");

        // The menu's order template: named in its dialog, the backend keeps it.
        main.findViewById(R.id.checkout_button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.getCustomView()).getChildAt(1)).setText("Workshop");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        String templates = "";
        for (long end = System.currentTimeMillis() + 10000; !templates.contains("Workshop") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            templates = new Gson().toJson(new OrderTemplateServiceImpl(client).getOrderTemplates(false).blockingFirst());
        }
        assertTrue(templates, templates.contains("Workshop"));
    }

    /**
     * The cart's checkout form, then its summary with the cart's line and totals; an order beyond the stock is
     * refused with the backend's reason, the placed order opens the success screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theCheckoutSummarisesTheCartAndPlacesTheOrder() throws Exception {
        logIn();
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        cart.deleteAll().blockingFirst();
        cart.addItem("0157 5 40", "200").blockingFirst();

        MainActivity main = launch();
        // The automatic login loaded the cart, so the cart tab's badge counts its one line.
        StringBuilder tabs = new StringBuilder();
        for (long end = System.currentTimeMillis() + 10000; !tabs.toString().contains("|1|") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            tabs.setLength(0);
            collect(main.findViewById(R.id.bottom_navigation), tabs);
        }
        assertTrue(tabs.toString(), tabs.toString().contains("|1|"));

        // The cart tab's button on to the checkout.
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        awaitTexts(main, CartFragment.class, "Wood screw 5x40|");
        main.findViewById(R.id.footer_button).performClick();
        // The form: her delivery address, the backend's delivery options (standard chosen), the payment types
        // (invoice chosen) and the order number her account asks for.
        awaitTexts(main, CheckoutFormFragment.class, "Delivery address: Meier Elektro GmbH", "✓ Standard delivery|",
                "|Click & collect at a branch|", "|✓ Invoice|", "|Your order number|");

        // Her delivery addresses (full screen over the tab host).
        click(main.findViewById(android.R.id.content), "Delivery address");
        ActivityController<FullscreenActivity> addresses = Robolectric.buildActivity(FullscreenActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        mainController.pause().stop();
        awaitTexts(addresses.get(), DeliveryAddressesFragment.class, "Meier Elektro GmbH\nWerkstrasse 7", "|Site Karlstrasse\nKarlstrasse 30");
        View content = addresses.get().findViewById(android.R.id.content);
        // Site Karlstrasse long pressed: Cancel keeps it, Delete deletes it at the shop.
        ArrayList<View> site = new ArrayList<>();
        content.findViewsWithText(site, "Site Karlstrasse", View.FIND_VIEWS_WITH_TEXT);
        site.get(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        site.get(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitTexts(addresses.get(), DeliveryAddressesFragment.class, "Meier Elektro GmbH\nWerkstrasse 7\n70173 Stuttgart\nDE|Add a delivery address|");
        assertFalse(client.request(new Request(JsonObject.class).setUrl("https://x/ws/addresses")).blockingFirst().toString().contains("Karlstrasse"));
        // A new one, added on the address picker, then chosen.
        click(content, "Add a delivery address");
        awaitTexts(addresses.get(), AddressPickerFragment.class, "name: |street: |zip: |city: |", "|Save|");
        for (String[] field : new String[][] {{"name: ", "Werkhalle Ost"}, {"street: ", "Hafenstrasse 5"}, {"zip: ", "70327"}, {"city: ", "Stuttgart"}, {"countryISO: ", "DE"}}) {
            click(content, field[0]);
            AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(input).getView()).setText(field[1]);
            input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(content, "Save");
        awaitTexts(addresses.get(), DeliveryAddressesFragment.class, "|Werkhalle Ost\nHafenstrasse 5\n70327\nStuttgart\nDE");
        click(content, "Werkhalle Ost");
        for (long end = System.currentTimeMillis() + 10000; !addresses.get().isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        addresses.pause().stop().destroy();
        mainController.restart().resume();
        awaitTexts(main, CheckoutFormFragment.class, "Delivery address: Werkhalle Ost");
        // Two addresses an earlier version kept (the second without a street) are offered first; the refused one is
        // shown again on the next visit, where "Not now" drops them and the list opens.
        preferences.putString("preferences_shipping_addresses", "[{\"fields\":[{\"name\":\"name\",\"value\":\"Site Neckarstrasse\"},"
                + "{\"name\":\"street\",\"value\":\"Neckarstrasse 5\"},{\"name\":\"zip\",\"value\":\"70190\"},{\"name\":\"city\",\"value\":\"Stuttgart\"}]},"
                + "{\"fields\":[{\"name\":\"name\",\"value\":\"Old yard\"},{\"name\":\"zip\",\"value\":\"89073\"},{\"name\":\"city\",\"value\":\"Ulm\"}]}]");
        click(main.findViewById(android.R.id.content), "Delivery address");
        ActivityController<FullscreenActivity> moving = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View screen = moving.get().findViewById(android.R.id.content);
        awaitTexts(moving.get(), ShippingAddressMigrationFragment.class, "Move delivery addresses|", "|Site Neckarstrasse\nNeckarstrasse 5\n70190\nStuttgart|",
                "|Old yard\n89073\nUlm|", "|Move addresses|");
        ArrayList<View> move = new ArrayList<>();
        screen.findViewsWithText(move, "Move addresses", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(move.get(0).isEnabled());
        click(screen, "Site Neckarstrasse");
        click(screen, "Old yard");
        awaitTexts(moving.get(), ShippingAddressMigrationFragment.class, "|Move 2 addresses|");
        click(screen, "Move 2 addresses");
        awaitTexts(moving.get(), ShippingAddressMigrationFragment.class, "|Moving failed|The addresses could not be moved");
        assertTrue(client.request(new Request(JsonObject.class).setUrl("https://x/ws/addresses")).blockingFirst().toString().contains("Neckarstrasse 5"));
        moving.pause().stop().destroy();
        click(main.findViewById(android.R.id.content), "Delivery address");
        moving = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        awaitTexts(moving.get(), ShippingAddressMigrationFragment.class, "Moving failed|Old yard\n89073\nUlm|");
        click(moving.get().findViewById(android.R.id.content), "Not now");
        awaitTexts(Robolectric.buildActivity(FullscreenActivity.class, shadowOf(moving.get()).getNextStartedActivity()).setup().get(),
                DeliveryAddressesFragment.class, "|Site Neckarstrasse");
        assertEquals("", preferences.getString("preferences_shipping_addresses", ""));

        click(main.findViewById(android.R.id.content), "Your order number");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("PO-4711");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitTexts(main, CheckoutFormFragment.class, "|Your order number: PO-4711|");

        // Click & collect: the branch is picked from the company's branches (titled once), then the summary.
        click(main.findViewById(android.R.id.content), "Click & collect at a branch");
        awaitTexts(main, CheckoutFormFragment.class, "|✓ Click & collect at a branch|");
        click(main.findViewById(android.R.id.content), "Continue to the summary");
        assertTrue(awaitTexts(main, ProductBranchesFragment.class, "|Branch Stuttgart Nord").startsWith("Branches|Branch Stuttgart Nord"));
        click(main.findViewById(android.R.id.content), "Branch Stuttgart Nord");
        awaitTexts(main, CheckoutFragment.class, "|Wood screw 5x40  0157 5 40  2  €17.80|", "|Delivery  Click & collect at a branch|",
                "|Total (net)  €17.80|", "|Total  €21.18|");
        // The branch holds the 2 packs of 100: once its stock is in, no stock warning is left.
        View message = find(main.getSupportFragmentManager(), CheckoutFragment.class).requireView().findViewById(R.id.checkout_message);
        for (long end = System.currentTimeMillis() + 10000; message.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(View.GONE, message.getVisibility());
        // 299 packs more, added elsewhere meanwhile: 301 are more than in stock, the backend refuses the order for it.
        cart.addItem("0157 5 40", "29900").blockingFirst();
        main.findViewById(R.id.checkout_submit).performClick();
        String refusal = "";
        for (long end = System.currentTimeMillis() + 10000; !refusal.equals("Not enough stock for the order.")
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            refusal = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        assertEquals("Not enough stock for the order.", refusal);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // back to the 2 packs, the order is placed
        cart.deleteAll().blockingFirst();
        cart.addItem("0157 5 40", "200").blockingFirst();
        main.findViewById(R.id.checkout_submit).performClick();
        awaitTexts(main, OrderSuccessFragment.class, "Thank you for your order|Your order waits for you at the branch. The confirmation goes to anna.meier@mail.example.|");
    }

    /**
     * A product's page with its texts, sections and variations; its documents and related products open,
     * the product goes to the cart and to the favourites.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aProductsPageShowsItsSectionsAndVariationsAndTakesItToTheCartAndFavourites() throws Exception {
        logIn();
        new ShoppingCartServiceImpl(client, preferences).deleteAll().blockingFirst();
        MainActivity main = launch();
        main.showProductDetail(NavigationTarget.product("0157 5 40", "SR001"));
        awaitTexts(main, ProductDetailFragment.class, "Wood screw 5x40|0157 5 40|€8.90|Available|", "|Dimension: 5 x 40 mm|",
                "|Description|Countersunk wood screw", "|Documents|", "|Related products|", "|Add to cart|", "|Show variations|");
        View page = find(main.getSupportFragmentManager(), ProductDetailFragment.class).getView();

        click(page, "Documents");
        awaitTexts(main, DocumentsBottomSheetDialogFragment.class, "No documents\nThere are no documents for this product.");
        click(page, "Related products");
        awaitTexts(main, ProductLinksSheet.class, "Wood screw 6x60|");

        main.findViewById(R.id.add_to_cart_button).performClick();
        // the favourite control says what a tap does
        View favourite = page.findViewById(R.id.accessory_button);
        assertEquals("Add to favorites", favourite.getContentDescription());
        favourite.performClick();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !(CartUtils.getBaseItems((GetShoppingCartResponse) new ShoppingCartServiceImpl(client, preferences).loadCart().blockingFirst()).size() == 1
                && new Gson().toJson(new FavoritesRepositoryImpl(client).getFavorites().blockingFirst()).contains("0157 5 40")); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("Remove from favorites", favourite.getContentDescription());
        assertTrue(new Gson().toJson(new FavoritesRepositoryImpl(client).getFavorites().blockingFirst()).contains("0157 5 40"));
        // a second tap takes it out of the favourites again
        favourite.performClick();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && new Gson().toJson(new FavoritesRepositoryImpl(client).getFavorites().blockingFirst()).contains("0157 5 40"); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("Add to favorites", favourite.getContentDescription());
        assertFalse(new Gson().toJson(new FavoritesRepositoryImpl(client).getFavorites().blockingFirst()).contains("0157 5 40"));
        assertEquals("0157 5 40", CartUtils.getBaseItems((GetShoppingCartResponse) new ShoppingCartServiceImpl(client, preferences)
                .loadCart().blockingFirst()).get(0).getProduct());

        // The variations: the screws of its category.
        main.findViewById(R.id.right_menu_button).performClick();
        assertTrue(awaitTexts(main, ProductVariationsFragment.class, "0157 6 60").startsWith("0157 5 40 Wood screw 5x40|0157 6 60 Wood screw 6x60|"));
    }

    /** The page's amount row opens the amount picker; 3 packs of 500 chosen there go into the cart, an amount of 0 is refused. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aProductsAmountRowPicksTheAmountAndPackagingUnitThatGoIntoTheCart() throws Exception {
        logIn();
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        cart.deleteAll().blockingFirst();
        MainActivity main = launch();
        main.showProductDetail(NavigationTarget.product("0157 5 40", "SR001"));
        awaitTexts(main, ProductDetailFragment.class, "|1 x 100 PCS|");
        pickAmount(main, "1 x 100 PCS", "500 PCS", "3");
        // priced for the pieces picked: 3 x 500
        awaitTexts(main, ProductDetailFragment.class, "|3 x 500 PCS|", "|€133.50|");
        main.findViewById(R.id.add_to_cart_button).performClick();
        String packs = "";
        for (long end = System.currentTimeMillis() + 10000; !packs.equals("3 x 500") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            GetShoppingCartResponse.Item item = ((GetShoppingCartResponse) cart.loadCart().blockingFirst()).getCart().getItems().stream().findFirst().orElse(null);
            packs = item == null || !"0157 5 40".equals(item.getProduct()) ? "" : item.getCount() + " x " + item.getPu();
        }
        assertEquals("3 x 500", packs);
        awaitTexts(main, bottomsheets.AccessoryBottomSheetDialogFragment.class, "Wood screw 6x60");
        pickAmount(main, "3 x 500 PCS", "500 PCS", "0");
        View sheet = find(main.getSupportFragmentManager(), AmountBottomSheet.class).getView();
        EditText amount = sheet.findViewById(R.id.amount_input);
        assertEquals("Please enter an amount greater than 0.", String.valueOf(amount.getError()));
        // an amount too long for a number is refused the same way
        amount.setError(null);
        amount.setText("99999999999");
        sheet.findViewById(R.id.amount_confirm).performClick();
        assertEquals("Please enter an amount greater than 0.", String.valueOf(amount.getError()));
    }

    /** Taps the page's amount row and picks the packaging unit and the amount in its picker. */
    private static void pickAmount(MainActivity main, String row, String unit, String amount) throws InterruptedException {
        click(find(main.getSupportFragmentManager(), ProductDetailFragment.class).getView(), row);
        awaitTexts(main, AmountBottomSheet.class, "Select amount");
        View sheet = find(main.getSupportFragmentManager(), AmountBottomSheet.class).getView();
        Spinner units = sheet.findViewById(R.id.amount_unit);
        for (int i = 0; i < units.getCount(); i++) {
            if (unit.equals(units.getItemAtPosition(i))) units.setSelection(i);
        }
        ((EditText) sheet.findViewById(R.id.amount_input)).setText(amount);
        sheet.findViewById(R.id.amount_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fast entry's info control opens its info. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theFastEntrysInfoControlOpensItsInfo() throws Exception {
        logIn();
        new ShoppingCartServiceImpl(client, preferences).addItem("0157 5 40", "200").blockingFirst();
        MainActivity main = launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        awaitTexts(main, CartFragment.class, "Wood screw 5x40|");
        View info = main.findViewById(R.id.fast_entry_info);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        info.performClick();
        FullscreenActivity shown = Robolectric.buildActivity(FullscreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        awaitTexts(shown, InfoDialogFragment.class, "Fast entry", "Enter an article number");
    }

    /** The logged-in user's checkout form, opened from the cart tab with the screws in the cart. */
    private static MainActivity checkoutForm() throws Exception {
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        cart.deleteAll().blockingFirst();
        cart.addItem("0157 5 40", "200").blockingFirst();
        MainActivity main = launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        awaitTexts(main, CartFragment.class, "Wood screw 5x40|");
        main.findViewById(R.id.footer_button).performClick();
        awaitTexts(main, CheckoutFormFragment.class, "|✓ Invoice|");
        return main;
    }

    /** Her order number, typed in its dialog on the checkout form. */
    private static void enterOrderNumber(MainActivity main) throws InterruptedException {
        click(main.findViewById(android.R.id.content), "Your order number");
        AlertDialog number = nextDialog(null);
        ((EditText) shadowOf(number).getView()).setText("PO-4712");
        number.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitTexts(main, CheckoutFormFragment.class, "|Your order number: PO-4712|");
    }

    /** The next dialog shown after the given one. */
    private static AlertDialog nextDialog(AlertDialog before) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; ShadowAlertDialog.getLatestAlertDialog() == before && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** With two cost unit types for the order, the chosen one's value is asked for and kept. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theCheckoutAsksForTheChosenCostUnitTypesValue() throws Exception {
        logIn();
        MainActivity main = checkoutForm();
        click(main.findViewById(android.R.id.content), "Cost center");
        AlertDialog types = nextDialog(null);
        shadowOf(types).clickOnItem(1);
        AlertDialog input = nextDialog(types);
        ((EditText) shadowOf(input).getView()).setText("P-77");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitTexts(main, CheckoutFormFragment.class, "|Cost center: P-77|");
    }

    /** lena.huber's order needs its purchase order file (PDF, JPG or PNG up to 5 MB): refused without, and beyond those limits; a PDF is uploaded, listed and goes with the order. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theOrdersFileIsChosenUploadedAndListed() throws Exception {
        preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE));
        preferences.putString("preferences_company_code", "1502");
        preferences.putString("preferences_default_locale", "de_AT");
        client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences).loginByUserName("lena.huber", "schrauben", "username").blockingFirst();
        MainActivity main = checkoutForm();
        View form = main.findViewById(android.R.id.content);
        click(form, "Continue to the summary");
        assertEquals("Please attach your purchase order to this order.", shadowOf(nextDialog(null)).getMessage());
        click(form, "Note");
        assertEquals("Supported types: PDF, JPG, PNG. Up to 5 MB per file, 20 MB in total.", shadowOf(nextDialog(null)).getMessage());
        // a text file and a PDF of more than 5 MB are refused
        assertEquals("This file type is not supported. Supported types: PDF, JPG, PNG.", shadowOf(nextDialog(chooseFile(main, 8, "order.txt"))).getMessage());
        assertEquals("The file is too large. Files may be up to 5 MB.", shadowOf(nextDialog(chooseFile(main, 5242881, "scan.pdf"))).getMessage());
        // a PDF chosen together with a text file is refused with it: the backend stores neither
        assertEquals("This file type is not supported. Supported types: PDF, JPG, PNG.", shadowOf(nextDialog(chooseFile(main, 8, "extra.pdf", "notes.txt"))).getMessage());
        assertEquals("[]", ((JsonObject) client.request(new Request(JsonObject.class).setUrl("https://{domainWS}/ws/uploads")).blockingFirst()).get("fileInfos").toString());

        click(form, "Upload file");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        mainController.pause().stop();
        java.io.File file = new java.io.File(java.nio.file.Files.createTempDirectory("po").toFile(), "order.pdf");
        java.nio.file.Files.write(file.toPath(), "%PDF-1.4".getBytes());
        shadowOf(main).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        mainController.restart().resume();
        awaitTexts(main, CheckoutFormFragment.class, "|order.pdf|");
        click(form, "Continue to the summary");
        awaitTexts(main, CheckoutFragment.class, "|Wood screw 5x40  0157 5 40  2");
        main.findViewById(R.id.checkout_submit).performClick();
        awaitTexts(main, OrderSuccessFragment.class, "Thank you for your order|");
    }

    /** The screws' stock per branch, as the backend counts it. */
    private static java.util.Map<String, Integer> screwStock() {
        java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
        JsonObject answer = (JsonObject) client.request(new Request(JsonObject.class).setUrl("https://{domainWS}/ws/branches/stock")
                .setRequestBody(new RemoteClient.Body().put("products", "0157 5 40"))).blockingFirst();
        answer.getAsJsonArray("branchStock").forEach(b -> counts.put(b.getAsJsonObject().get("branchID").getAsString(),
                b.getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject().get("count").getAsInt()));
        return counts;
    }

    /** Click & collect at Branch Stuttgart Nord: the backend's order names B100 and takes B100's stock. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aClickAndCollectOrderGoesToTheChosenBranch() throws Exception {
        logIn();
        java.util.Map<String, Integer> stock = screwStock();
        MainActivity main = checkoutForm();
        enterOrderNumber(main);
        click(main.findViewById(android.R.id.content), "Click & collect at a branch");
        awaitTexts(main, CheckoutFormFragment.class, "|✓ Click & collect at a branch|");
        click(main.findViewById(android.R.id.content), "Continue to the summary");
        awaitTexts(main, ProductBranchesFragment.class, "|Branch Stuttgart Nord");
        click(main.findViewById(android.R.id.content), "Branch Stuttgart Nord");
        awaitTexts(main, CheckoutFragment.class, "|Total  €21.18|");
        main.findViewById(R.id.checkout_submit).performClick();
        awaitTexts(main, OrderSuccessFragment.class, "Thank you for your order|");
        String orders = client.request(new Request(JsonObject.class).setUrl("https://{domainWS}/ws/orders")).blockingFirst().toString();
        assertTrue(orders, orders.contains("\"deliveryType\":\"CAC\",\"branchId\":\"B100\""));
        stock.put("B100", stock.get("B100") - 200);
        assertEquals(stock, screwStock());
    }

    /** After a delivery order (paid by credit card on the provider's stand-in page), back to the start: the bar on Home, the cart tab at its root with the empty cart, no badge. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void afterTheOrderTheTabsAreBackAtTheStart() throws Exception {
        logIn();
        MainActivity main = checkoutForm();
        enterOrderNumber(main);
        // by credit card, one pack: the provider (its stand-in's page) is asked for the summary's total; back from it
        // not paid, no order is placed and the cart is kept; paid, the order is placed
        ShoppingCartServiceImpl carts = new ShoppingCartServiceImpl(client, preferences);
        carts.deleteAll().blockingFirst();
        carts.addItem("0157 5 40", "100").blockingFirst();
        click(main.findViewById(android.R.id.content), "Credit card");
        click(main.findViewById(android.R.id.content), "Continue to the summary");
        awaitTexts(main, CheckoutFragment.class, "|Total  €10.59|");
        Request orders = new Request(JsonObject.class).setUrl("https://{domainWS}/ws/orders");
        String before = client.request(orders).blockingFirst().toString();
        payOnProviderPage(main, "Not paid");
        assertEquals(before, client.request(orders).blockingFirst().toString());
        assertEquals(1, ((GetShoppingCartResponse) carts.updateCart().blockingFirst()).getCart().getItems().size());
        main = payOnProviderPage(main, "Paid");
        awaitTexts(main, OrderSuccessFragment.class, "Thank you for your order|");
        JsonObject order = ((JsonObject) client.request(orders).blockingFirst()).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("PO-4712 paymentTypeOgoneCreditCard", order.get("customerOrderNumber").getAsString() + " " + order.get("paymentType").getAsString());
        click(main.findViewById(android.R.id.content), "Back to the start");
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        assertEquals(0, tabs.getCurrentItem());
        StringBuilder bar = new StringBuilder();
        for (long end = System.currentTimeMillis() + 10000; !bar.toString().startsWith("Home|Search|Cart|Branches|") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            bar.setLength(0);
            collect(tabs, bar);
        }
        assertTrue(bar.toString(), bar.toString().startsWith("Home|Search|Cart|Branches|"));
        tabs.setCurrentItem(2);
        String cart = awaitTexts(main, CartFragment.class, "Cart|");
        for (long end = System.currentTimeMillis() + 10000; cart.contains("Wood screw") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            cart = awaitTexts(main, CartFragment.class, "Cart|");
        }
        assertTrue(cart, !cart.contains("Wood screw") && find(main.getSupportFragmentManager(), OrderSuccessFragment.class) == null);
    }

    /** Places the summary's order, asserts the provider is asked for €10.59, follows its stand-in page's link (Paid, Not paid): the app it opens. */
    private static MainActivity payOnProviderPage(MainActivity main, String link) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.checkout_submit).performClick();
        Intent provider = null;
        for (long end = System.currentTimeMillis() + 10000; provider == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            provider = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(provider.getDataString(), provider.getDataString().matches(".*/pay/order/10\\.59\\d*"));
        String page = new String(new java.net.URL(provider.getDataString()).openStream().readAllBytes());
        // the link is routed once the privacy choice is stored
        com.torlera.core.services.PrivacySettingsRepositoryImpl privacy = new com.torlera.core.services.PrivacySettingsRepositoryImpl(client, preferences);
        com.torlera.core.models.services.GetGDPRCompanyToolsResponse tools = (com.torlera.core.models.services.GetGDPRCompanyToolsResponse) privacy.fetchGdprTools().blockingFirst();
        privacy.saveSettings(new ec.PrivacySettingsFactory().create(tools, true), String.valueOf(tools.getVersion()));
        return launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(page.replaceAll("(?s).*href=\"([^\"]+)\">" + link + "<.*", "$1")))
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName()));
    }

    /** Same-day delivery with two branches that deliver it: the branch list, the branch chosen goes with the order. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aSameDayOrderGoesToTheBranchChosenFromTheList() throws Exception {
        // a weekday morning, before the cut-off at noon
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(new org.joda.time.DateTime(2026, 12, 16, 9, 0).getMillis());
        try {
            logIn();
            MainActivity main = checkoutForm();
            enterOrderNumber(main);
            View form = main.findViewById(android.R.id.content);
            click(form, "Same-day delivery");
            awaitTexts(main, CheckoutFormFragment.class, "|✓ Same-day delivery|");
            click(form, "Continue to the summary");
            awaitTexts(main, SameDayFragment.class, "Branch Stuttgart Nord, Stuttgart  1/1|", "Branch Linz, Linz  0/1|");
            click(form, "Branch Stuttgart Nord");
            awaitTexts(main, CheckoutFragment.class, "|Total  €");
            main.findViewById(R.id.checkout_submit).performClick();
            awaitTexts(main, OrderSuccessFragment.class, "Thank you for your order|");
            String orders = client.request(new Request(JsonObject.class).setUrl("https://{domainWS}/ws/orders")).blockingFirst().toString();
            assertTrue(orders, orders.contains("\"fulfillment\":\"SAME_DAY\",\"paymentType\":\"paymentTypeInvoice\",\"branchId\":\"B100\""));
        } finally {
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** Click & collect at Branch Linz, which holds none of the screws: the summary says so. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aBranchWithoutStockIsNamedSo() throws Exception {
        logIn();
        MainActivity main = checkoutForm();
        enterOrderNumber(main);
        click(main.findViewById(android.R.id.content), "Click & collect at a branch");
        awaitTexts(main, CheckoutFormFragment.class, "|✓ Click & collect at a branch|");
        click(main.findViewById(android.R.id.content), "Continue to the summary");
        awaitTexts(main, ProductBranchesFragment.class, "|Branch Linz");
        click(main.findViewById(android.R.id.content), "Branch Linz");
        awaitTexts(main, CheckoutFragment.class, "The branch has none of these articles in stock.");
    }

    /** 3 packs of 500 from the product's page are priced for their pieces beside the line of 100s, in the cart and the order; removed, the line of 100s stays. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPackagingUnitsLineIsPricedForItsPieces() throws Exception {
        logIn();
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        cart.deleteAll().blockingFirst();
        cart.addItem("0157 5 40", "200").blockingFirst();
        MainActivity main = launch();
        main.showProductDetail(NavigationTarget.product("0157 5 40", "SR001"));
        awaitTexts(main, ProductDetailFragment.class, "|1 x 100 PCS|");
        pickAmount(main, "1 x 100 PCS", "500 PCS", "3");
        main.findViewById(R.id.add_to_cart_button).performClick();
        awaitTexts(main, bottomsheets.AccessoryBottomSheetDialogFragment.class, "Wood screw 6x60");
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        awaitTexts(main, CartFragment.class, "|0157 5 40|2|€17.80|", "|0157 5 40|3|€133.50|", "|€151.30|");
        main.findViewById(R.id.footer_button).performClick();
        awaitTexts(main, CheckoutFormFragment.class, "|✓ Invoice|");
        enterOrderNumber(main);
        click(main.findViewById(android.R.id.content), "Continue to the summary");
        awaitTexts(main, CheckoutFragment.class, "|Total (net)  €151.30|");
        // back in the cart, the line of 500s removed (its menu, "Remove"): the line of 100s stays
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        awaitTexts(main, CartFragment.class, "|0157 5 40|3|€133.50|");
        ViewGroup lines = find(main.getSupportFragmentManager(), CartFragment.class).requireView().findViewById(R.id.cart_list);
        for (int i = 0; i < lines.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(lines.getChildAt(i), texts);
            if (texts.toString().contains("|0157 5 40|3|")) {
                lines.getChildAt(i).performLongClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove");
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String left = awaitTexts(main, CartFragment.class, "|€17.80|€21.18|");
        assertTrue(left, left.contains("|0157 5 40|2|€17.80|") && !left.contains("€133.50"));
    }

    /** Chooses a file of that many bytes from the documents for the order's upload; the source dialog. */
    private static AlertDialog chooseFile(MainActivity main, int bytes, String... names) throws Exception {
        click(main.findViewById(android.R.id.content), "Upload file");
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(source).clickOnItem(1);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        android.content.ClipData chosen = null;
        for (String name : names) {
            java.io.File file = new java.io.File(java.nio.file.Files.createTempDirectory("po").toFile(), name);
            java.nio.file.Files.write(file.toPath(), new byte[bytes]);
            if (chosen == null) chosen = android.content.ClipData.newRawUri(null, android.net.Uri.fromFile(file));
            else chosen.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(file)));
        }
        Intent result = new Intent();
        result.setClipData(chosen);
        shadowOf(main).receiveResult(chooser, android.app.Activity.RESULT_OK, result);
        return source;
    }

    /** An open product page, its tab shown again after a log-out, shows the guest's state (after a login: LoginFragmentTest). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void anOpenProductPageShowsTheGuestsStateAfterALogOut() throws Exception {
        logIn();
        MainActivity main = launch();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        tabs.setCurrentItem(1);
        main.showProductDetail(NavigationTarget.product("0648 8 120", "SR001"));
        awaitTexts(main, ProductDetailFragment.class, "|Add to order template|", "|Subscriptions|");
        tabs.setCurrentItem(4);
        awaitTexts(main, profile.ProfileFragment.class, "|Log out|");
        click(main.findViewById(android.R.id.content), "Log out");
        awaitTexts(main, profile.ProfileFragment.class, "|Log in|");
        tabs.setCurrentItem(1);
        // the guest's page: neither the order template nor the subscriptions
        String guest = "|Subscriptions|";
        for (int i = 0; i < 500 && guest.matches(".*\\|(Subscriptions|Add to order template)\\|.*"); i++, Thread.sleep(20)) {
            guest = awaitTexts(main, ProductDetailFragment.class, "|Add to cart|");
        }
        assertTrue(guest, !guest.matches(".*\\|(Subscriptions|Add to order template)\\|.*"));
        // nor the favourite control
        assertTrue(!find(main.getSupportFragmentManager(), ProductDetailFragment.class).requireView().findViewById(R.id.accessory_button).isShown());
    }
}
