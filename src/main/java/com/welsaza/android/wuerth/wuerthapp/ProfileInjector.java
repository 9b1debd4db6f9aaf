/*
 * Hands the profile and settings screens their presenters as their fragments are about to attach,
 * but only inside NavigatingActivity. The reason is that serves narrows AreaInjector's test, and
 * fragment callbacks are registered only on activities that pass it. onFragmentPreAttached matches
 * the fragment against each screen class and wires the first match with fresh services over the
 * RemoteClient, PreferencesStore, ConfigService and TrackingService. Any other fragment is
 * ignored. The ShopApplication reference supplies the feature tracker for the contracts screen and
 * the context for the language list's LocaleSource.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.ContractConverter;
import com.torlera.core.helpers.converters.CustomerCardConverter;
import com.torlera.core.helpers.converters.LanguagesConverter;
import com.torlera.core.helpers.converters.PositionsConverter;
import com.torlera.core.presenters.ContractDetailsPresenter;
import com.torlera.core.presenters.CustomerCardPresenter;
import com.torlera.core.presenters.LanguagesPresenter;
import com.torlera.core.presenters.RequisitionPositionsPresenter;
import com.torlera.core.presenters.ScanSettingsPresenter;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.ContractServiceImpl;
import com.torlera.core.services.CustomerCardServiceImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.NavigatingActivity;

import account.LanguagesFragment;
import account.ScanSettingsFragment;
import app.subscriptions.RequisitionFieldsFragment;
import common.LocaleSource;
import platform.PreferencesStore;
import profile.ContractsFragment;
import profile.CustomerCardFragment;

/**
 * The composition root's part for the screens the profile's and the settings' rows open (see
 * ShopApplication): the contracts, the customer card, the languages and the scan settings get
 * their presenters, and a requisition's fields tab the presenter of its positions, built on the
 * app's services, as the app's navigator attaches them.
 */
class ProfileInjector extends AreaInjector {

    /**
     * The application object, kept for the feature tracker and as the context of LocaleSource. The
     * other fields are the shared services the presenters below are built on.
     */
    private final ShopApplication app;
    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final ConfigService configService;
    private final TrackingService trackingService;

    ProfileInjector(ShopApplication app, RemoteClient remoteClient, PreferencesStore preferences, ConfigService configService,
                    TrackingService trackingService) {
        this.app = app;
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        this.configService = configService;
        this.trackingService = trackingService;
    }

    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        if (fragment instanceof ContractsFragment) {
            ContractsFragment contracts = (ContractsFragment) fragment;
            // Besides its per-screen contract and login services, the contracts presenter gets the
            // app's feature tracker.
            contracts.setPresenter(new ContractDetailsPresenter(contracts, new ContractServiceImpl(remoteClient),
                    new LoginServiceImpl(remoteClient, preferences), configService, trackingService, app.getFeatureTracker(), new ContractConverter()));
        } else if (fragment instanceof CustomerCardFragment) {
            CustomerCardFragment card = (CustomerCardFragment) fragment;
            card.setPresenter(new CustomerCardPresenter(card, new LoginServiceImpl(remoteClient, preferences),
                    new CustomerCardServiceImpl(remoteClient), trackingService, configService, new CustomerCardConverter()));
        } else if (fragment instanceof LanguagesFragment) {
            LanguagesFragment languages = (LanguagesFragment) fragment;
            // LocaleSource is built on the application and the preferences. LanguagesPresenter
            // takes the view fifth, after its services, unlike the contracts and card presenters,
            // which take it first.
            languages.setPresenter(new LanguagesPresenter(configService, new LanguagesConverter(), preferences, trackingService, languages,
                    new LocaleSource(app, preferences)));
        } else if (fragment instanceof ScanSettingsFragment) {
            ScanSettingsFragment scanSettings = (ScanSettingsFragment) fragment;
            // Scan settings need no remote service; the presenter works from the preferences and
            // the tracker alone.
            scanSettings.setPresenter(new ScanSettingsPresenter(preferences, scanSettings, trackingService));
        } else if (fragment instanceof RequisitionFieldsFragment) {
            // The fields' own presenter comes from AccountInjector.
            RequisitionFieldsFragment fields = (RequisitionFieldsFragment) fragment;
            // The positions presenter goes into a public field instead of through a setter, and it
            // takes the view last. It is set only when the fragment attaches inside
            // NavigatingActivity.
            fields.positionsPresenter = new RequisitionPositionsPresenter(new UserServiceImpl(remoteClient),
                    new LoginServiceImpl(remoteClient, preferences), new PositionsConverter(), fields);
        }
    }

    /** Only the app's navigator hands these screens their presenters. */
    @Override
    protected boolean serves(Activity activity) {
        // AreaInjector.onActivityCreated casts a served activity to FragmentActivity after this
        // test, so NavigatingActivity has to be a FragmentActivity. Other activities get no
        // fragment callbacks, and their fragments of these classes receive no presenter from here.
        return activity instanceof NavigatingActivity;
    }
}
