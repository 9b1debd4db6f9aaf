package loyalty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.ShopBackend;

import com.torlera.core.presenters.LoyaltyScorePresenter;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.LoyaltyProgramService;
import com.torlera.core.services.LoyaltyProgramServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.R;
import platform.PreferencesStore;
import support.Recorder;

/** A16: the loyalty score screen shows a registered customer's points (one per unit of net value ordered). */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyScoreFragmentTest {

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
    public void showsTheRegisteredCustomersScore() throws Exception {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("loyalty", Context.MODE_PRIVATE))).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        LoyaltyProgramService loyalty = new LoyaltyProgramServiceImpl(client);
        loyalty.register().blockingFirst();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        LoyaltyScoreFragment screen = LoyaltyScoreFragment.newInstance();
        screen.presenter = new LoyaltyScorePresenter(screen, loyalty, new Recorder(null).as(TrackingService.class));
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), screen).commitNow();

        RecyclerView list = screen.requireView().findViewById(R.id.score_list);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TextView score = row.itemView.findViewById(R.id.score_text);
        // anna.meier's orders: 17.80 + 37.50 net
        assertEquals("55", score.getText().toString());
    }
}
