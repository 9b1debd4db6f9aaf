package app.receipts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.LocalizedUrlResolver;
import backend.ShopBackend;

import com.torlera.core.helpers.converters.ReceiptOverviewConverter;
import com.torlera.core.presenters.ReceiptOverviewPresenter;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.ReceiptServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;
import com.welsaza.android.wuerth.wuerthapp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PermissionChecker;
import platform.PreferencesStore;
import support.NavigationHost;
import support.Recorder;

/** A13: the receipt overview lists the customer's open receipts, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptOverviewFragmentTest {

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
    public void listsTheOpenReceiptsNewestFirst() throws Exception {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("receipts-screen", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        ConfigService config = new RemoteConfigServiceImpl(client, preferences,
                new AppContext(RuntimeEnvironment.getApplication()), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();

        NavigationHost host = Robolectric.buildActivity(NavigationHost.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        ReceiptOverviewFragment screen = ReceiptOverviewFragment.newInstance();
        screen.presenter = new ReceiptOverviewPresenter(screen, new Recorder(null).as(TrackingService.class), new ReceiptServiceImpl(client),
                config, new ReceiptOverviewConverter(), new Recorder(null).as(PermissionChecker.class), preferences);
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), screen).commitNow();

        RecyclerView list = screen.requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // anna.meier's customer has two receipts not paid yet (and one paid)
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("RE-2026-0002", ((TextView) first.itemView.findViewById(R.id.row_title)).getText().toString());
    }
}
