/*
 * Logs in against a shared local backend and seeds one favourite. It then drives
 * FavoritesPresenterImpl through listing, opening and removing that favourite. Views and tracking
 * are recorders, and navigation targets are collected in a list through the callback given to
 * FavoritesService. Because opening is asynchronous, the test drains the Robolectric main looper
 * until a target arrives.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.presenter.MainView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.FavoriteConverter;
import com.torlera.core.models.views.FavoriteDisplayItem;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import common.NavigationTarget;
import common.Strings;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;
import support.FavoritesService;
import support.Recorder;

/**
 * The favourites list shows the user's favourites from the stand-in backend; one opens its product
 * page after the shop confirmed the product, and removing the last one shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesPresenterImplTest {

    /**
     * Static, so one backend serves every test in the class; it is started once before them and
     * stopped once after.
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
    public void listsOpensAndRemovesFavorites() throws Exception {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // The login blocks before any favourite call. The preferences store made here is not kept,
        // and the repository and services below receive only the client.
        new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("history", Context.MODE_PRIVATE))).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        FavoritesRepositoryImpl favorites = new FavoritesRepositoryImpl(client);
        // Seeds exactly one favourite; blockingFirst waits for the add, so the presenter's first
        // load already sees it.
        favorites.addFavorite("0157 5 40").blockingFirst();
        // Registers a text with a {0} slot under this key before the converter and presenter are
        // built.
        Strings.putAll(java.util.Map.of("favorites_product_number", "No. {0}"));
        Recorder view = new Recorder(null);
        List<NavigationTarget> opened = new ArrayList<>();
        // opened::add collects each navigation target, and the message callback drops every
        // message.
        FavoritesPresenterImpl presenter = new FavoritesPresenterImpl(view.as(MainView.class), favorites, new FavoriteConverter(),
                new Recorder(null).as(TrackingService.class), new FavoritesService(new WebShopServiceImpl(client), opened::add, message -> { }));

        presenter.start();
        view.await("showList");
        // The first argument of the first recorded showList call is the displayed list.
        List<FavoriteDisplayItem> shown = (List<FavoriteDisplayItem>) view.args("showList", 0)[0];
        assertEquals(1, shown.size());
        assertEquals("0157 5 40", shown.get(0).getIdentifier());

        presenter.showFavoriteEdit(shown.get(0));
        // Opening waits on an asynchronous shop lookup. Each round drains the main looper and
        // sleeps 10 ms, for at most 1000 rounds (about 10 s). If nothing has opened by then,
        // opened.get(0) below throws and the test fails.
        for (int i = 0; i < 1000 && opened.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("0157 5 40", opened.get(0).getProductNumber());
        assertEquals("favorites", opened.get(0).getSourceId());

        // With a single favourite seeded, this call on it must end with showEmpty.
        presenter.openFavorite(shown.get(0));
        view.await("showEmpty");
        presenter.destroy();
    }
}
