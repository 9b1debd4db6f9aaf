package app.quotation;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.databinding.QuotationDetailBinding;
import backend.ShopBackend;

import com.torlera.core.helpers.converters.QuotationDetailConverter;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.presenters.QuotationDetailPresenter;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderTemplateServiceImpl;
import com.torlera.core.services.QuotationsServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;

import common.ErrorMapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PermissionChecker;
import platform.PreferencesStore;
import support.NavigationHost;
import support.Recorder;

/** A12: a quote opened on its detail screen goes as a whole into the cart. */
@RunWith(RobolectricTestRunner.class)
public class QuotationDetailFragmentTest {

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
    public void theQuoteGoesIntoTheCart() throws Exception {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("quote-screen", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        Recorder tracker = new Recorder(null);

        NavigationHost host = Robolectric.buildActivity(NavigationHost.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        QuotationDetailFragment screen = QuotationDetailFragment.newInstance("Q-7001");
        screen.presenter = new QuotationDetailPresenter(screen, new QuotationsServiceImpl(client, preferences), cart,
                tracker.as(TrackingService.class), new OrderTemplateServiceImpl(client), new QuotationDetailConverter(),
                new ErrorMapper(), new Recorder(null).as(PermissionChecker.class));
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), screen).commitNow();

        QuotationDetailBinding binding = QuotationDetailBinding.bind(screen.requireView());
        for (int i = 0; i < 500 && binding.recyclerView.getVisibility() != View.VISIBLE; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, binding.recyclerView.getAdapter().getItemCount());
        binding.exportButton.performClick();
        assertEquals("trackAddToCart[[Q-7001, complete, success]]", tracker.await("trackAddToCart"));
        GetShoppingCartResponse.Item item = ((GetShoppingCartResponse) cart.loadCart().blockingFirst()).getCart().getItems().get(0);
        assertEquals("0157 6 60", item.getProduct());
        assertEquals(500, item.getCount());
    }
}
