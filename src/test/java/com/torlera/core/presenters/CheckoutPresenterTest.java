/*
 * Builds the checkout presenter on a local shop backend started once for the class, with a
 * logged-in test user and a refreshed config, and checks how it gates the next step. Once the
 * presenter has been shown and started and the view has enabled its main action, a first
 * showEmptyCart call shows the missing-order-number error. After showCouponError has handed the
 * presenter "PO-4711", a second showEmptyCart leads to the loading state instead. The order of the
 * calls matters, because the two showEmptyCart calls differ only by the value passed between them.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import Yb.PaymentDeliveryCompatibility;
import app.checkout.CostUnitSelectionUseCaseImpl;
import app.checkout.LocalizedUrlResolver;
import app.checkout.SameDayServiceImpl;
import app.presenter.FileDialogView;
import backend.ShopBackend;

import cc.BasketUploadAvailability;
import cc.CheckoutFlowState;
import cc.CheckoutTypeMapper;

import com.torlera.core.helpers.converters.CheckoutInfoConverter;
import com.torlera.core.helpers.converters.ReceivingPointConverter;
import com.torlera.core.helpers.converters.UnloadingPointConverter;
import com.torlera.core.services.CheckoutOptionsServiceImpl;
import com.torlera.core.services.DeliveryAddressServiceImpl;
import com.torlera.core.services.DeviceClock;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UploadServiceImpl;

import common.FlagStore;
import common.Strings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;
import platform.StoredBranches;
import support.Recorder;

/** The checkout form of a customer who types order numbers goes on to the summary only with one. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPresenterTest {

    /**
     * Started in startBackend and stopped in stopBackend, around all tests of the class.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void theOrderNumberIsRequiredBeforeTheSummary() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The bundled strings are needed because the error title is compared with Strings.get
        // below.
        Strings.loadBundled(app);
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("checkout", Context.MODE_PRIVATE));
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        RemoteConfigServiceImpl config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        config.refreshConfig().blockingFirst();
        // One options service fills two constructor parameters.
        CheckoutOptionsServiceImpl options = new CheckoutOptionsServiceImpl(client);

        Recorder view = new Recorder(null);
        // A recorder is the view and another is tracking. Every other collaborator is real and
        // shares the client, preferences and login.
        CheckoutPresenter presenter = new CheckoutPresenter(view.as(FileDialogView.class), new DeliveryAddressServiceImpl(client, preferences, login),
                login, new DeviceClock(), new ShoppingCartServiceImpl(client, preferences), config, new Recorder(null).as(TrackingService.class),
                options, options, new UploadServiceImpl(client), preferences, new CheckoutInfoConverter(), new UnloadingPointConverter(),
                new ReceivingPointConverter(), new CheckoutTypeMapper(), new PaymentDeliveryCompatibility(), new CheckoutFlowState(),
                new CostUnitSelectionUseCaseImpl(login), new SameDayServiceImpl(new DeviceClock(), new StoredBranches(preferences)),
                new FlagStore(), new BasketUploadAvailability(config));
        // showContent and then start; the test waits until setFileEnabled has been called with
        // true before acting.
        presenter.showContent();
        presenter.start();
        view.await("setFileEnabled[true]");

        presenter.showEmptyCart();
        // Without an order number, the view's showFileError gets the bundled missing-order-number
        // title as its first argument.
        assertEquals(Strings.get("error_missing_ordernumber_title"), view.args("showFileError", 0)[0]);
        // Hands the presenter the order number the next step needs.
        presenter.showCouponError("PO-4711");
        presenter.showEmptyCart();
        // With the number set, the same call goes on to showFileLoading instead of an error.
        view.await("showFileLoading");
        presenter.destroy();
    }
}
