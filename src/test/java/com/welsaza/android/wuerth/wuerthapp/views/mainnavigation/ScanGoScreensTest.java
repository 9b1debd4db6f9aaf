package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fendemex.ArticleScanBottomSheet;
import app.fendemex.FendeMexCartFragment;
import app.fendemex.FendeMexFragment;
import app.qrcode.QrCodeFragment;

import backend.ShopBackend;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.source.Camera;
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
import org.robolectric.shadows.ShadowToast;

import platform.PreferencesStore;
import platform.StoredScanQueue;

/**
 * Scan &amp; Go opened from the tab host with the presenters the app hands it (A19, B2): a barcode
 * shown to the camera goes into the store cart, which the Scan &amp; Go cart lists; the access token
 * screen shows the backend's token as a QR code; the scans queued offline are sent to the shop cart (A22).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ScanGoScreensTest {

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

    /** Logs anna.meier in as the login screen does, then starts the app from its launcher. */
    private static ActivityController<MainActivity> launch() {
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
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T> T await(String what, Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = value.get();
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + what);
    }

    private static <T extends Fragment> T shown(FragmentActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return texts.toString();
        }
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "|" : "";
    }

    @Test
    public void aScannedBarcodeIsListedInTheScanAndGoCart() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch().get();
        main.showFendeMex("B100");
        FendeMexFragment scanner = await("scanner", () -> shown(main, FendeMexFragment.class));
        await("camera on", () -> Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("4011231000015", Symbology.EAN13_UPCA))) ? true : null);
        View sheet = await("article", () -> {
            Fragment found = scanner.getChildFragmentManager().findFragmentByTag("ArticleScanBottomSheetDialogFragment");
            View view = found instanceof ArticleScanBottomSheet ? found.getView() : null;
            return view != null && texts(view).contains("Wood screw 5x40|0157 5 40|") ? view : null;
        });
        sheet.findViewById(R.id.confirm_button).performClick();
        await("added article", () -> scanner.getChildFragmentManager().findFragmentByTag("ArticleScanBottomSheetDialogFragment") == null ? true : null);

        // The cart opens full screen.
        main.showFendeMexCart("B100");
        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await("cart line", () -> {
            FendeMexCartFragment cart = shown(fullscreen, FendeMexCartFragment.class);
            return cart != null && texts(cart.getView()).contains("0157 5 40|") ? true : null;
        });
    }

    @Test
    public void theTokenScreenShowsTheBackendsTokenAsQrCode() throws Exception {
        ActivityController<MainActivity> controller = launch();
        controller.get().showQrCode("stale", "B100", OnboardingFlow.WUERTH24);
        QrCodeFragment screen = await("token screen", () -> shown(controller.get(), QrCodeFragment.class));
        try {
            // Two minutes later the token has expired: the screen shown again shows a new one.
            DateTimeUtils.setCurrentMillisOffset(120_000);
            controller.pause().resume();
            String token = await("new token", () -> {
                String shown = decode((ImageView) screen.requireView().findViewById(R.id.qr_code_image));
                return shown.equals("stale") ? null : shown;
            });
            assertTrue(token, token.matches("B100-u1-\\d+"));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
            controller.pause().stop();
        }
    }

    @Test
    public void theOfflineScansGoIntoTheCart() throws Exception {
        MainActivity main = launch().get();
        PreferencesStore preferences = new PreferencesStore(main.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        new StoredScanQueue(preferences).save(new ScannedProduct().setEan("4011231000015"));
        main.showOfflineScan();
        View sheet = await("offline scans", () -> {
            Fragment found = main.getSupportFragmentManager().findFragmentByTag("OfflineScanBottomSheetDialogFragment");
            return found != null && found.getView() != null ? found.getView() : null;
        });
        assertTrue(texts(sheet), texts(sheet).startsWith("Offline scans|"));
        ((ViewGroup) sheet).getChildAt(2).performClick();
        await("toast", () -> "1 added to the cart.".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(0, new StoredScanQueue(preferences).getScannedProducts().length);
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        GetShoppingCartResponse cart = (GetShoppingCartResponse) new ShoppingCartServiceImpl(client, preferences).loadCart().blockingFirst();
        assertEquals("0157 5 40", cart.getCart().getItems().get(0).getProduct());
    }

    private static String decode(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
