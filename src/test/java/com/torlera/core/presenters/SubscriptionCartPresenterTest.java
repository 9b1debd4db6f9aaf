/*
 * Loads subscription S-1 through SubscriptionCartPresenter, backed by UserServiceImpl on a
 * class-wide ShopBackend, a fetched remote config and a logged-in session. The view is a recording
 * proxy: the first showList call holds both positions, and removing one is expected to bring a
 * second showList with what is left, along with a setChecked call. Tracking and packaging units
 * are recording proxies that only log.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.checkout.LocalizedUrlResolver;
import app.checkout.PackagingUnitsUseCase;
import app.presenter.SubscriptionView;
import backend.ShopBackend;

import com.torlera.core.helpers.converters.SubscriptionConverter;
import com.torlera.core.models.views.SubscriptionCartDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserServiceImpl;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;
import support.Recorder;

/** A subscription's cart tab lists its positions; removing one leaves the other. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionCartPresenterTest {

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
    public void listsThePositionsAndRemovesOne() throws Exception {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("subscription-cart", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        ConfigService config = new RemoteConfigServiceImpl(client, preferences,
                new AppContext(RuntimeEnvironment.getApplication()), new LocalizedUrlResolver(preferences));
        // The config is fetched and the login done before the presenter is built, so both are in
        // place when load runs.
        config.fetchRemoteConfig().blockingFirst();
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        Recorder view = new Recorder(null);
        SubscriptionCartPresenter presenter = new SubscriptionCartPresenter(new UserServiceImpl(client), new Recorder(null).as(TrackingService.class),
                login, config, new SubscriptionConverter(), new Recorder(null).as(PackagingUnitsUseCase.class), view.as(SubscriptionView.class));

        presenter.load("S-1");
        view.await("showList");
        // args("showList", 0) is the first showList call, and index 0 of it is the position list.
        List<?> positions = (List<?>) view.args("showList", 0)[0];
        assertEquals(2, positions.size());
        SubscriptionCartDisplayItem.PositionItem first = (SubscriptionCartDisplayItem.PositionItem) positions.get(0);
        assertEquals("0899 410 8", first.getArticleNo());
        assertEquals(20, first.getAmount());

        // Removal takes the subscription ID plus the first position's UUID and article number.
        presenter.confirmRemovePosition("S-1", first.getItemUUID(), first.getArticleNo());
        // setChecked is awaited as the sign that the removal has finished; the second list is read
        // only after it.
        view.await("setChecked");
        // Index 1 selects the second showList call, the one made after the removal.
        List<?> left = (List<?>) view.args("showList", 1)[0];
        assertEquals(1, left.size());
        // The position left is the other article, 0899 400 9.
        assertEquals("0899 400 9", ((SubscriptionCartDisplayItem.PositionItem) left.get(0)).getArticleNo());
        presenter.destroy();
    }
}
