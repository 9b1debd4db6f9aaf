/*
 * Wires the checkout screens, and the address and branch screens beside them, as each fragment of
 * a served activity is about to attach. onFragmentPreAttached tries the screen classes in order,
 * wires only the first match and leaves other fragments alone. The services are created fresh for
 * the screen being attached, over the RemoteClient, PreferencesStore, ConfigService,
 * TrackingService and AppInfo held in the fields. The one piece of state kept across attaches is
 * migrationFlags, which every address-migration screen receives. Each other FlagStore is new per
 * attach, so it is not shared with any other screen.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.AddressConverter;
import com.torlera.core.helpers.converters.CheckoutInfoConverter;
import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.helpers.converters.FulfillmentOptionConverter;
import com.torlera.core.helpers.converters.Localizer;
import com.torlera.core.helpers.converters.ReceivingPointConverter;
import com.torlera.core.helpers.converters.ShippingAddressMigrationDisplayItemConverter;
import com.torlera.core.helpers.converters.UnloadingPointConverter;
import com.torlera.core.presenters.BranchSelectionPresenter;
import com.torlera.core.presenters.CheckoutPresenter;
import com.torlera.core.presenters.OrderSuccessPresenter;
import com.torlera.core.presenters.SameDayCombinationPresenterImpl;
import com.torlera.core.helpers.converters.ResponseTransformer;
import com.torlera.core.presenters.ShippingAddressMigrationPresenter;
import com.torlera.core.presenters.ShippingAddressOverviewPresenter;
import com.torlera.core.presenters.ShippingAddressPresenter;
import com.torlera.core.presenters.SummaryPresenterImpl;
import com.torlera.core.services.CheckoutOptionsServiceImpl;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.DeliveryAddressServiceImpl;
import com.torlera.core.services.DeviceClock;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderServiceImpl;
import com.torlera.core.services.PaymentServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShippingAddressServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TimeServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UploadServiceImpl;
import com.torlera.core.services.WebShopServiceImpl;

import Yb.PaymentDeliveryCompatibility;
import address.AddressPickerFragment;
import address.DeliveryAddressesFragment;
import address.ShippingAddressMigrationFragment;
import app.checkout.BranchSelector;
import app.checkout.BranchStockLoader;
import app.checkout.CostUnitSelectionUseCaseImpl;
import app.checkout.DeliveryAddressLoader;
import app.checkout.FulfillmentOptionsLoader;
import app.checkout.SameDayServiceImpl;
import app.checkout.SaveShippingAddressUseCaseImpl;
import app.checkout.ShippingAddressFormUseCaseImpl;
import branches.ProductBranchesFragment;
import cc.BasketUploadAvailability;
import cc.CheckoutFlowState;
import cc.CheckoutTypeMapper;
import cc.StringFormatter;
import checkout.CheckoutFormFragment;
import checkout.CheckoutFragment;
import checkout.OrderSuccessFragment;
import checkout.SameDayFragment;
import common.FailedMigrationStore;
import common.FlagStore;
import platform.AppInfo;
import platform.PermissionCheckerImpl;
import platform.PreferencesStore;
import platform.StoredBranches;
import usecases.ShippingAddressMigrationUseCaseImpl;

/**
 * The composition root's part for the checkout (see ShopApplication): the checkout form that
 * NavigationHelper.showCheckout opens gets CheckoutPresenter, the order summary after it
 * (NavigationHelper.showOrderSummary) SummaryPresenterImpl, the order success screen after that
 * OrderSuccessPresenter, each built on the app's services as the screen is attached.
 */
class CheckoutInjector extends AreaInjector {

    /**
     * Collaborators handed in once by the constructor and only read afterwards. appInfo is used
     * solely by the order summary.
     */
    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final ConfigService configService;
    private final TrackingService trackingService;
    private final AppInfo appInfo;
    /** The delivery address migration's flags, kept from one visit to the next (a refused address is shown again). */
    private final FlagStore migrationFlags = new FlagStore();

    /**
     * The constructor only stores the references; every service object is built later, per screen,
     * in onFragmentPreAttached.
     */
    CheckoutInjector(RemoteClient remoteClient, PreferencesStore preferences, ConfigService configService,
                     TrackingService trackingService, AppInfo appInfo) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        this.configService = configService;
        this.trackingService = trackingService;
        this.appInfo = appInfo;
    }

    /**
     * Called before each fragment's onAttach, so the presenter is in place before the screen's own
     * lifecycle callbacks run.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        if (fragment instanceof CheckoutFormFragment) {
            CheckoutFormFragment form = (CheckoutFormFragment) fragment;
            // One LoginServiceImpl serves the delivery address service, the presenter and the
            // cost-unit use case, so all three use the same login object for this form.
            LoginServiceImpl login = new LoginServiceImpl(remoteClient, preferences);
            // The same CheckoutOptionsServiceImpl fills two constructor parameters of
            // CheckoutPresenter.
            CheckoutOptionsServiceImpl options = new CheckoutOptionsServiceImpl(remoteClient);
            // Two separate ShoppingCartServiceImpl instances and two DeviceClock instances are
            // created for this form: one of each for the presenter and one of each inside
            // SameDayServiceImpl. The FlagStore is new for this form alone.
            form.setPresenter(new CheckoutPresenter(form, new DeliveryAddressServiceImpl(remoteClient, preferences, login), login,
                    new DeviceClock(), new ShoppingCartServiceImpl(remoteClient, preferences), configService, trackingService,
                    options, options, new UploadServiceImpl(remoteClient), preferences, new CheckoutInfoConverter(),
                    new UnloadingPointConverter(), new ReceivingPointConverter(), new CheckoutTypeMapper(),
                    new PaymentDeliveryCompatibility(), new CheckoutFlowState(), new CostUnitSelectionUseCaseImpl(login),
                    new SameDayServiceImpl(new DeviceClock(), new StoredBranches(preferences), new ShoppingCartServiceImpl(remoteClient, preferences)), new FlagStore(),
                    new BasketUploadAvailability(configService)));
        } else if (fragment instanceof CheckoutFragment) {
            CheckoutFragment summary = (CheckoutFragment) fragment;
            // One cart service fills two parameters of SummaryPresenterImpl and also backs the
            // BranchStockLoader. The web-shop client is likewise shared between the presenter and
            // that loader.
            ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(remoteClient, preferences);
            LoginServiceImpl login = new LoginServiceImpl(remoteClient, preferences);
            WebShopServiceImpl webShop = new WebShopServiceImpl(remoteClient);
            summary.setPresenter(new SummaryPresenterImpl(summary, new DeliveryAddressServiceImpl(remoteClient, preferences, login),
                    cart, webShop, new StoredBranches(preferences), login, new OrderServiceImpl(remoteClient), trackingService,
                    cart, new PaymentServiceImpl(remoteClient), configService, preferences, new Localizer(),
                    new DisplayItemConverter(new DashboardConverter()), appInfo, new StringFormatter(),
                    new BranchStockLoader(webShop, cart)));
        } else if (fragment instanceof SameDayFragment) {
            SameDayFragment sameDay = (SameDayFragment) fragment;
            // The same-day screen reads the stored branches through its own StoredBranches over
            // the preferences and has a web-shop client of its own.
            sameDay.setPresenter(new SameDayCombinationPresenterImpl(sameDay, new StoredBranches(preferences),
                    new WebShopServiceImpl(remoteClient), new ResponseTransformer(), preferences, trackingService));
        } else if (fragment instanceof OrderSuccessFragment) {
            OrderSuccessFragment success = (OrderSuccessFragment) fragment;
            ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(remoteClient, preferences);
            // The one cart service fills two parameters of OrderSuccessPresenter.
            success.setPresenter(new OrderSuccessPresenter(success, trackingService, cart, preferences, configService, cart));
        } else if (fragment instanceof ProductBranchesFragment) {
            // The screen lists and picks the branches; the branch search (BranchCartService) is not on it.
            ProductBranchesFragment branches = (ProductBranchesFragment) fragment;
            // One StoredBranches object is shared by the presenter and by the BranchSelector
            // inside FulfillmentOptionsLoader.
            StoredBranches stored = new StoredBranches(preferences);
            // PermissionCheckerImpl is built on the host context given to this callback. This
            // FlagStore is new for each attach, unlike migrationFlags.
            branches.setPresenter(new BranchSelectionPresenter(branches, new TimeServiceImpl(preferences), stored,
                    new PermissionCheckerImpl(host), trackingService, preferences, null, new FlagStore(),
                    new FulfillmentOptionsLoader(configService, new FulfillmentOptionConverter(),
                            new ShoppingCartServiceImpl(remoteClient, preferences), new BranchSelector(stored))));
        } else if (fragment instanceof DeliveryAddressesFragment) {
            DeliveryAddressesFragment addresses = (DeliveryAddressesFragment) fragment;
            // The loader and the presenter both use the same DeliveryAddressServiceImpl, which
            // itself wraps this login service. The presenter also receives that login service
            // directly.
            LoginServiceImpl login = new LoginServiceImpl(remoteClient, preferences);
            DeliveryAddressServiceImpl addressService = new DeliveryAddressServiceImpl(remoteClient, preferences, login);
            addresses.setPresenter(new ShippingAddressOverviewPresenter(addresses, new DeliveryAddressLoader(addressService, new AddressConverter()),
                    trackingService, login, addressService));
        } else if (fragment instanceof ShippingAddressMigrationFragment) {
            ShippingAddressMigrationFragment migration = (ShippingAddressMigrationFragment) fragment;
            // Every migration screen gets the injector's one migrationFlags object, so flags set
            // during one visit are still present when the screen is attached again, for as long as
            // this injector lives. FailedMigrationStore, by contrast, is rebuilt over the
            // preferences on each attach.
            migration.setPresenter(new ShippingAddressMigrationPresenter(migration, new ShippingAddressServiceImpl(preferences), configService,
                    trackingService, new ShippingAddressMigrationDisplayItemConverter(), new ShippingAddressMigrationUseCaseImpl(remoteClient),
                    new FailedMigrationStore(preferences), migrationFlags));
        } else if (fragment instanceof AddressPickerFragment) {
            AddressPickerFragment picker = (AddressPickerFragment) fragment;
            // The address form needs only the config service for its form use case and the remote
            // client for saving; nothing here reads the preferences.
            picker.setPresenter(new ShippingAddressPresenter(picker, trackingService, new ShippingAddressFormUseCaseImpl(configService),
                    new SaveShippingAddressUseCaseImpl(remoteClient)));
        }
    }
}
