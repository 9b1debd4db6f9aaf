/*
 * Builds FendeMexPresenter over a store cart and article lookup backed by a local backend, after a
 * blocking remote-config fetch. A CameraScanView's listener forwards each decoded barcode to the
 * presenter's openScan. The test pushes frames through the default camera: a code-128 frame that
 * is expected not to start loading, then an EAN-13 frame whose article is shown and then confirmed
 * into the cart.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.checkout.CameraPermissionHelper;
import app.checkout.LocalizedUrlResolver;
import app.checkout.StoreArticles;
import app.presenter.ScanView;

import backend.ShopBackend;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.source.Camera;
import com.torlera.core.models.presenters.FendeMexScanMode;
import com.torlera.core.models.views.FendeMexArticle;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PermissionChecker;
import platform.PreferencesStore;
import scanner.CameraScanView;
import storage.StoreCart;

/**
 * Scan &amp; Go: a barcode shown to the camera of the scanner without engine licence reaches the
 * presenter, which looks the article up and, once confirmed, puts it into the store cart.
 */
@RunWith(RobolectricTestRunner.class)
public class FendeMexScanTest {

    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void scannedBarcodeEndsInTheStoreCart() throws Exception {
        backend.start(0);
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("scan", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app),
                new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        StoreCart cart = new StoreCart();
        // This one StoreArticles object fills two constructor parameters below, and the cart
        // likewise fills two.
        StoreArticles articles = new StoreArticles(new WebShopServiceImpl(client), cart);
        Recorder view = new Recorder();
        Recorder host = new Recorder();
        PermissionChecker permissions = host.as(PermissionChecker.class);
        // The lambda () -> null supplies null for its parameter, and the host recorder serves both
        // tracking and the permission checker.
        FendeMexPresenter presenter = new FendeMexPresenter(view.as(ScanView.class), host.as(TrackingService.class),
                cart, articles, articles, () -> null, new CameraPermissionHelper(permissions), cart, config,
                preferences, permissions);

        CameraScanView scanner = new CameraScanView(new Fragment(), app, Set.of(32, 1, 2, 16));
        // Routes every decoded value and its format to openScan in product mode for plant B100.
        scanner.setWuerthScanListener((value, format) -> presenter.openScan(value, format, FendeMexScanMode.PRODUCT, "B100"));
        // The initialisation callback only returns Unit.INSTANCE, Kotlin's no-value result.
        scanner.initialize(() -> Unit.INSTANCE);

        // No wait comes before this check, so it only shows that showLoading was not recorded by
        // the time deliverFrame returned.
        Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("0157 5 40", Symbology.CODE128)));
        assertFalse(view.called("showLoading"));

        Camera.getDefaultCamera().deliverFrame(List.of(new Barcode("4011231000015", Symbology.EAN13_UPCA)));
        // Element 1 of the showArticle arguments is the article looked up for the EAN-13 frame.
        FendeMexArticle article = (FendeMexArticle) view.await("showArticle")[1];
        assertEquals("0157 5 40", article.getArticleNumber());

        presenter.showArticle(article);
        // Confirming the article puts it in the cart; showCount reports 1, and the cart's first
        // item carries the scanned EAN.
        assertEquals(1, view.await("showCount")[1]);
        assertEquals("4011231000015", cart.getItems().get(0).getEan());
    }
}
