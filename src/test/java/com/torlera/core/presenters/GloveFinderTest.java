/*
 * Logs in against a local backend, then wires a PredictionsUseCase from preferences, a result
 * converter, the image prediction service and the web shop service. MelbeRiaResultPresenter
 * receives two photo payloads, and the test inspects the list the view gets and the order of the
 * recorded view calls.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.PredictionsUseCase;
import app.presenter.AddressPickerView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.MelbeRiaResultConverter;
import com.torlera.core.models.views.MelbeRiaResultDisplayItem;
import com.torlera.core.services.ImagePredictionServiceImpl;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;

/**
 * Glove finder: the front and back photo go to the prediction endpoint, and the predicted glove
 * models come back as a list with the best one as top hit.
 */
@RunWith(RobolectricTestRunner.class)
public class GloveFinderTest {

    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void twoPhotosListPredictedGloves() throws Exception {
        backend.start(0);
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("glove", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginService login = new LoginServiceImpl(client, preferences);
        // Login comes first because the prediction service is built with the login service.
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        PredictionsUseCase predictions = new PredictionsUseCase(preferences, new MelbeRiaResultConverter(),
                new ImagePredictionServiceImpl(preferences, login, client), new WebShopServiceImpl(client));
        Recorder view = new Recorder();
        MelbeRiaResultPresenter presenter = new MelbeRiaResultPresenter(view.as(AddressPickerView.class), predictions,
                new Recorder().as(TrackingService.class));

        // The UTF-8 bytes of two short words serve as the front and back photo payloads.
        presenter.showImages("front".getBytes(StandardCharsets.UTF_8), "back".getBytes(StandardCharsets.UTF_8));

        // Element 1 of the showItems arguments is the item list; index 1 of that list, not index
        // 0, holds the top hit.
        List<?> items = (List<?>) view.await("showItems")[1];
        assertTrue(items.get(1) instanceof MelbeRiaResultDisplayItem.TopHitItem);
        MelbeRiaResultDisplayItem.TopHitItem top = (MelbeRiaResultDisplayItem.TopHitItem) items.get(1);
        assertTrue(top.getCategoryId().startsWith("1401"));
        // Recorded calls 1 and 2 must be dismiss and then showItems, so the view is dismissed
        // before the list arrives; call 0 is not checked.
        assertEquals(List.of("dismiss", "showItems"), view.names().subList(1, 3));
    }
}
