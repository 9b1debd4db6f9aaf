/*
 * Builds SessionPresenter over a RemoteConfigServiceImpl whose config is loaded from a ShopBackend
 * for company code 2201. That code is written into preferences before the config is refreshed. The
 * main view and the expiry contract are recording proxies whose call logs are compared as whole
 * strings, so any extra or reordered call fails the test. The backend belongs to the test alone
 * and is stopped in finally.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import backend.ShopBackend;

import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checkout.LocalizedUrlResolver;
import platform.AppContext;
import platform.PreferencesStore;
import support.Recorder;
import viewcontracts.MainView;

/** The tab host's tabs follow the session and the company (no branches tab where it has none). */
@RunWith(RobolectricTestRunner.class)
public class SessionPresenterTest {

    @Test
    public void aCompanyWithoutBranchesHasNoBranchesTabAndTheExpiryCheckRuns() throws Exception {
        ShopBackend backend = new ShopBackend();
        backend.start(0);
        try {
            Context app = RuntimeEnvironment.getApplication();
            PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("session", Context.MODE_PRIVATE));
            // The company code is set first, so the config refreshed below is the one for this
            // company.
            preferences.putString("preferences_company_code", "2201");
            RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
            ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
            // blockingFirst waits for the config, so the presenter reads it already loaded.
            config.refreshConfig().blockingFirst();
            Recorder view = new Recorder(null);
            Recorder expiry = new Recorder(null);
            SessionPresenter presenter = new SessionPresenter(view.as(MainView.class), new LoginServiceImpl(client, preferences),
                    config, expiry.as(AppExpirationContract.class));

            presenter.initialize();
            // One of the five tab flags is false, which matches a company that has no branches.
            assertEquals("[updateTabsEnabled[true, true, true, false, true]]", view.calls.toString());
            // initialize alone starts the expiry check once, and onResume then adds exactly one
            // onResume call.
            assertEquals("[onStart[]]", expiry.calls.toString());
            presenter.onResume();
            assertEquals("[onStart[], onResume[]]", expiry.calls.toString());
        } finally {
            backend.stop();
        }
    }
}
