/*
 * Checks the push message service under Robolectric. The company config is refreshed into the
 * "preferences" store from a backend that runs only for that step. The service is then created
 * with buildService and given a message and a token. The notification is read back through the
 * NotificationManager shadow, and the token through Adjust.pushToken. The backend stops before the
 * service runs, so the service can only use the config stored by the refresh.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.checkout.LocalizedUrlResolver;

import backend.ShopBackend;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.RemoteMessage;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import platform.AppContext;
import platform.PreferencesStore;

/**
 * A push message is shown as a notification that opens the app; a new token goes to the push
 * services. The service gets its config through the app's injector.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceImplTest {

    @Test
    public void showsTheMessageAndPassesOnTheToken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShopBackend backend = new ShopBackend();
        backend.start(0);
        // This "preferences" file is where the refresh stores the config the service is expected
        // to use.
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        new RemoteConfigServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()), preferences, new AppContext(app),
                new LocalizedUrlResolver(preferences)).refreshConfig().blockingFirst();
        // Stopped once the config is stored; nothing after this point reaches the backend.
        backend.stop();

        FirebaseMessagingServiceImpl service = Robolectric.buildService(FirebaseMessagingServiceImpl.class).create().get();
        // The map holds an id under c.i, a title and a message; the message becomes the
        // notification's content text.
        service.onMessageReceived(new RemoteMessage(Map.of("c.i", "m1", "title", "Offer", "message", "Screws -10%")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first notification shown; this test posts only the one message.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Screws -10%", shadowOf(shown).getContentText().toString());
        // The content intent carries the app's scheme URI as its data, so tapping the notification
        // opens the app.
        assertEquals("examplespecificapp://", shadowOf(shown.contentIntent).getSavedIntent().getDataString());

        service.onNewToken("token-1");
        // onNewToken passes the token on; Adjust.pushToken is read to confirm it arrived.
        assertEquals("token-1", Adjust.pushToken);
    }
}
