/*
 * Wires the glove finder, chat, branches, branch map and branch detail screens as they are
 * attached. The constructor creates the login, web shop and chat bot services once.
 * onFragmentPreAttached checks the fragment's type in order and sets a presenter built from those
 * services plus helpers made for that attach. The chat store is the one piece of screen state held
 * across attaches: the chat bot service, the chat screen and the chats list all receive it. The
 * three branch screens instead each get a new StoredBranches over the shared preferences on every
 * attach.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.BranchConverter;
import com.torlera.core.helpers.converters.BranchesConverter;
import com.torlera.core.helpers.converters.ChatMessageSendConverter;
import com.torlera.core.helpers.converters.ChatMessageToChatMessageDisplayItemsConverter;
import com.torlera.core.helpers.converters.LinkConverter;
import com.torlera.core.helpers.converters.MelbeRiaResultConverter;
import com.torlera.core.helpers.converters.PackagingSizeConverter;
import com.torlera.core.presenters.BranchDetailPresenter;
import com.torlera.core.presenters.BranchMapPresenter;
import com.torlera.core.presenters.BranchesPresenter;
import com.torlera.core.presenters.ChatBotPresenter;
import com.torlera.core.presenters.ChatOverviewPresenter;
import com.torlera.core.presenters.MelbeRiaPresenter;
import com.torlera.core.presenters.MelbeRiaResultPresenter;
import com.torlera.core.services.BranchService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.FendeMexServiceImpl;
import com.torlera.core.services.ImagePredictionServiceImpl;
import com.torlera.core.services.LocationService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.TokenServiceImpl;
import com.torlera.core.services.WebShopService;
import com.torlera.core.services.WebShopServiceImpl;

import app.checkout.AddToCartUseCase;
import app.checkout.BranchEventCalendarHelper;
import app.checkout.PredictionsUseCase;
import app.checkout.QuadrilateralScaler;
import interactors.StoreCheckoutAccessChecker;
import app.melberia.image.GloveImageFragment;
import app.melberia.image.MelbeRiaFragment;
import branches.BranchDetailFragment;
import branches.BranchMapFragment;
import branches.BranchesFragment;
import chat.ui.ChatFragment;
import chat.ui.ListFragment;
import common.HostGuideNavigator;
import managers.MapProvider;
import messaging.ChatBotService;
import messaging.ChatStore;
import navigation.NavigationHelper;
import platform.AppContext;
import platform.ColorResolver;
import platform.PermissionChecker;
import platform.PermissionCheckerImpl;
import platform.PreferencesStore;
import platform.StoredBranches;
import usecases.StoredBranchSearch;

/**
 * The composition root's part for the glove finder (photo screen and results), the chat bot (its
 * chats list and a chat), the branches tab's countries and search, the branch map, and a branch's
 * detail (see ShopApplication): each of these screens gets its presenter, built on the app's
 * services, as it is attached. The chats of this app run live in one store that the list and the
 * chat screens share.
 */
class ServicesInjector extends AreaInjector {

    /**
     * The remote client and preferences are kept so that per-attach services such as the shopping
     * cart, Scan & Go and token services can be built on them.
     */
    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final TrackingService trackingService;
    private final LoginService loginService;
    private final WebShopService webShop;
    /**
     * One ChatStore for the injector's life. The chat bot service is built on it and both chat
     * presenters take it, so the chat screen and the chats list work on the same chats.
     */
    private final ChatStore chats = new ChatStore();
    private final ChatBotService chatBot;
    private final ConfigService configService;
    private final BranchService branchService;
    private final AppContext appContext;
    private final PrivacySettingsRepository privacySettings;
    private final LocationService locationService;

    ServicesInjector(Context context, RemoteClient remoteClient, PreferencesStore preferences, TrackingService trackingService,
                     ConfigService configService, BranchService branchService, PrivacySettingsRepository privacySettings,
                     LocationService locationService) {
        this.privacySettings = privacySettings;
        this.locationService = locationService;
        this.remoteClient = remoteClient;
        this.configService = configService;
        this.branchService = branchService;
        // The context is wrapped once and the same AppContext is given to the branches presenter
        // on each attach.
        this.appContext = new AppContext(context);
        this.preferences = preferences;
        this.trackingService = trackingService;
        this.loginService = new LoginServiceImpl(remoteClient, preferences);
        this.webShop = new WebShopServiceImpl(remoteClient);
        // The chat bot is built on the shared chat store and a send converter that wraps a
        // display-item converter. The chat screen later receives this one object in two parameter
        // positions.
        this.chatBot = new ChatBotService(remoteClient, chats, new ChatMessageSendConverter(new ChatMessageToChatMessageDisplayItemsConverter()));
    }

    /**
     * Called before each fragment attaches. Only the first matching type branch runs, and the
     * permission checker made just above is bound to that fragment's host.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        // The permissions are asked for from the screen's activity, which hands the answer back.
        PermissionChecker permissions = new PermissionCheckerImpl(host);
        if (fragment instanceof GloveImageFragment) {
            GloveImageFragment photos = (GloveImageFragment) fragment;
            photos.presenter = new MelbeRiaPresenter(photos, trackingService);
        } else if (fragment instanceof MelbeRiaFragment) {
            MelbeRiaFragment results = (MelbeRiaFragment) fragment;
            // The results presenter gets predictions through a use case built on an image
            // prediction service that needs the login service and remote client. The use case also
            // takes a result converter and the web shop, and all of these are new per attach
            // except the shared services.
            results.presenter = new MelbeRiaResultPresenter(results, new PredictionsUseCase(preferences, new MelbeRiaResultConverter(),
                    new ImagePredictionServiceImpl(preferences, loginService, remoteClient), webShop), trackingService);
        } else if (fragment instanceof ChatFragment) {
            ChatFragment chat = (ChatFragment) fragment;
            // Each attach gets a new add-to-cart use case over a new shopping cart service, along
            // with the shared chat store and the chat bot in two parameter positions.
            chat.presenter = new ChatBotPresenter(chat, trackingService, new AddToCartUseCase(new ShoppingCartServiceImpl(remoteClient, preferences),
                    loginService, webShop, new LinkConverter(), new PackagingSizeConverter()), chats, chatBot, chatBot);
        } else if (fragment instanceof ListFragment) {
            ListFragment list = (ListFragment) fragment;
            // The same chat store fills three parameters, so all three of the overview's
            // dependencies refer to one object.
            list.presenter = new ChatOverviewPresenter(list, trackingService, preferences, chats, chats, chats);
        } else if (fragment instanceof BranchesFragment) {
            BranchesFragment countries = (BranchesFragment) fragment;
            // The stored branches and the search built on them are made per attach, and the search
            // fills two parameters of the presenter.
            StoredBranches branches = new StoredBranches(preferences);
            StoredBranchSearch search = new StoredBranchSearch(branches);
            countries.presenter = new BranchesPresenter(countries, branchService, branches, permissions, trackingService,
                    new BranchesConverter(), configService, preferences, appContext, search, search);
        } else if (fragment instanceof BranchMapFragment) {
            BranchMapFragment map = (BranchMapFragment) fragment;
            // The map gets its own StoredBranches on the same preferences, not the list screen's
            // instance.
            map.presenter = new BranchMapPresenter(map, new StoredBranches(preferences), locationService, new BranchConverter(),
                    permissions, privacySettings, new MapProvider(), trackingService);
        } else if (fragment instanceof BranchDetailFragment) {
            BranchDetailFragment detail = (BranchDetailFragment) fragment;
            // Within this attach, one StoredBranches is shared by the presenter, the maintenance
            // check and the quadrilateral scaler.
            StoredBranches branches = new StoredBranches(preferences);
            // One Scan & Go service is shared by the maintenance check, the presenter and the
            // services lambda below. The ::isUnderMaintenance reference creates its
            // StoreCheckoutAccessChecker once, when the presenter is built, and each call goes to
            // that checker. The getServices() lambda maps any result to true, so the presenter
            // learns only that a value came back. The host is cast to NavigationHelper and must be
            // one.
            FendeMexServiceImpl fendeMex = new FendeMexServiceImpl(remoteClient, preferences);
            // A branch's self-service is in maintenance as in the branch list; before Scan & Go starts, its
            // checkout (order number, cost center) is fetched.
            detail.presenter = new BranchDetailPresenter(branches, new StoreCheckoutAccessChecker(branches, fendeMex)::isUnderMaintenance, detail, trackingService,
                    new QuadrilateralScaler(branches), loginService, new HostGuideNavigator((NavigationHelper) host, new TokenServiceImpl(remoteClient)), permissions, fendeMex,
                    () -> fendeMex.getServices().map(services -> true), new ColorResolver(), new BranchEventCalendarHelper(permissions),
                    preferences);
        }
    }
}
