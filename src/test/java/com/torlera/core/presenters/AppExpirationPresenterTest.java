/*
 * Checks the expiry dialog for three expiry dates within one test. presenterExpiringOn sets
 * company 1401's expiry date on the backend and refreshes the config. It then builds a presenter
 * whose anonymous view records each shown dialog's remind label and listener, and each URL opened.
 * shown and opened are instance fields, so counts add up across the three presenters. The same
 * PreferencesStore is reused, so a remind-later choice carries over to the next presenter.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import backend.ShopBackend;

import app.checkout.LocalizedUrlResolver;

import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;

import data.CountryNames;
import dialogs.DialogListener;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import platform.AppContext;
import platform.AppInfo;
import platform.PreferencesStore;
import views.AppExpirationDialogView;

/**
 * The app-expiry warning of the company config (the backend's, with its expiry date moved).
 */
@RunWith(RobolectricTestRunner.class)
public class AppExpirationPresenterTest {

    private static ShopBackend backend;

    /**
     * shown grows by one per dialog and holds the remind button's label. A null entry means the
     * dialog had no remind button.
     */
    private final List<String> shown = new ArrayList<>();
    private final List<String> opened = new ArrayList<>();
    /**
     * listener is replaced whenever a dialog is shown, so it always belongs to the latest dialog.
     */
    private DialogListener listener;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private AppExpirationPresenter presenterExpiringOn(PreferencesStore preferences, LocalDate date) {
        Context app = RuntimeEnvironment.getApplication();
        RemoteConfigServiceImpl config = new RemoteConfigServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port()),
                preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        // The date is moved before refreshConfig so the refreshed config already carries it when
        // the presenter is built.
        backend.setExpirationDate("1401", date.toString());
        config.refreshConfig().blockingFirst();
        AppExpirationDialogView view = new AppExpirationDialogView() {
            @Override
            public void showExpirationDialog(String title, String description, String remind, String download, DialogListener dialogListener) {
                shown.add(remind);
                listener = dialogListener;
            }

            @Override
            public void remindLater() {
            }

            @Override
            public void openUrl(String url) {
                opened.add(url);
            }
        };
        return new AppExpirationPresenter(view, config, new CountryNames(), preferences, new AppInfo(app, AppInfo.FLAVOR_PRIMARY));
    }

    @Test
    public void warnsInTheLastWeekUntilRemindedAndForGoodAfterTheDate() {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("expiry", Context.MODE_PRIVATE));
        // Three days ahead falls inside the last week, so onStart shows the dialog once.
        AppExpirationPresenter presenter = presenterExpiringOn(preferences, LocalDate.now().plusDays(3));
        presenter.onStart();
        assertEquals(1, shown.size());
        listener.onRemindLater();
        // After onRemindLater the reminder is kept in preferences. onResume on the same day shows
        // nothing, so the count stays at 1.
        presenter.onResume();
        assertEquals("reminded today: no dialog on resume", 1, shown.size());

        // Eight days ahead, onStart adds no dialog and the count stays at 1.
        presenter = presenterExpiringOn(preferences, LocalDate.now().plusDays(8));
        presenter.onStart();
        assertEquals(1, shown.size());

        // An expiry of today counts as expired. onResume shows the dialog even though the user was
        // reminded today, and it has no remind button.
        presenter = presenterExpiringOn(preferences, LocalDate.now());
        presenter.onResume();
        assertEquals(2, shown.size());
        assertNull("expired: no remind button", shown.get(1));
        listener.onDownload();
        // onDownload opens the store page; it is the first and only URL opened in this test.
        assertEquals("https://play.example/store/apps/details?id=example.shopapp.next", opened.get(0));
    }
}
