/*
 * Wires the Scan & Go screens as they are attached. The constructor builds the services once, and
 * onFragmentPreAttached picks a branch by the fragment's type and gives that fragment a presenter
 * made from those services plus helpers created for that attach. Besides the services, three
 * objects last as long as the injector and are shared between screens: the store cart, the broker
 * and the multi-scan list state. The summary and transfer screens get a transfer use case that
 * calls back into startNewOrder, which empties that shared cart and replaces the stored order
 * keys. Fragments of any other type are left as they are.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.CheckoutItemConverter;
import com.torlera.core.helpers.converters.CostCenterConverter;
import com.torlera.core.helpers.converters.FendeMexCartConverter;
import com.torlera.core.helpers.converters.ListMapper;
import com.torlera.core.presenters.FendeMexCartPresenter;
import com.torlera.core.presenters.FendeMexCheckoutPresenter2;
import com.torlera.core.presenters.FendeMexManualProductFactory;
import com.torlera.core.presenters.FendeMexOrderSuccessPresenterImpl;
import com.torlera.core.presenters.FendeMexSummaryPresenter;
import com.torlera.core.presenters.FendeMexTransferPresenter;
import com.torlera.core.presenters.FendeMexPresenter;
import com.torlera.core.presenters.FendeMexPresenter2;
import com.torlera.core.presenters.OfflineScanPresenter;
import com.torlera.core.presenters.MultiScanListPresenter;
import com.torlera.core.presenters.ScanPresenter;
import com.torlera.core.presenters.ScanPreviewPresenter;
import com.torlera.core.models.presenters.MultiScanListState;
import com.torlera.core.models.presenters.PositionMetaData;
import com.torlera.core.helpers.converters.LinkConverter;
import com.torlera.core.helpers.converters.PackagingSizeConverter;
import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.DeviceClock;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.FendeMexServiceImpl;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TokenService;
import com.torlera.core.services.TokenServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopService;
import com.torlera.core.services.WebShopServiceImpl;

import app.checkout.AddToCartUseCase;
import app.checkout.CameraPermissionHelper;
import app.checkout.PackagingUnitsUseCaseImpl;
import app.checkout.ScanArticles;
import app.checkout.CostUnitSelectionUseCaseImpl;
import app.checkout.FendeMexLimitCheck;
import app.checkout.StoreArticles;
import app.checkout.StoreBranchInfo;
import app.checkout.StoreDeactivatorCheck;
import app.fendemex.FendeMexCartFragment;
import app.fendemex.FendeMexFragment;
import app.fendemex.PlantDetailFragment;
import app.qrcode.QrCodeFragment;
import basket.BasketFragment;
import common.CartValidationStore;
import common.ConnectivityChecker;
import common.CouponCalculator;
import common.CouponStateStore;
import common.HostGuideNavigator;
import common.TrackingTimer;
import fendemex.FendeMexCheckoutFragment;
import fendemex.FendeMexManualProductFragment;
import fendemex.FendeMexResultFragment;
import fendemex.FendeMexTransferFragment;
import navigation.NavigationHelper;
import offlinescan.OfflineScanSheet;
import offlinescan.OfflineScanSheetInjector;
import platform.PermissionChecker;
import platform.ColorResolver;
import platform.PermissionCheckerImpl;
import platform.PreferencesStore;
import platform.StoreBroker;
import platform.StoredBranches;
import platform.StoredScanQueue;
import scanner.ScannerFragment;
import scanpreview.ScanPreviewFragment;
import storage.StoreCart;
import usecases.OfflineScanCartService;
import usecases.TransferFendeMexOrderUseCase;

import java.util.UUID;

/**
 * The composition root's part for Scan &amp; Go (see ShopApplication): the scanner, its cart, the
 * checkout, summary, transfer, success and manual product screens and the store access token screen
 * and the barcode scanner get their presenters, built on the app's services, as they are attached.
 * The scanner and the cart share the device's store cart. The scanner runs without the scanning
 * engine's licence key (none is given), so its camera scanner reads the codes. The offline scan sheet
 * sends the codes queued while offline to the shop cart.
 */
class ScanGoInjector extends AreaInjector {

    /**
     * The remote client and preferences are kept so that objects needed per attach (shopping cart
     * services, scan queues) can be built on them later, not only in the constructor.
     */
    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final ConfigService configService;
    private final TrackingService trackingService;
    private final LoginService loginService;
    private final FendeMexService fendeMexService;
    private final TokenService tokenService;
    private final StoredBranches branches;
    private final WebShopService webShop;
    private final StoreArticles articles;
    private final OfflineScanCartService shopCart;
    /**
     * One broker for the injector's lifetime. The token screen's presenter receives it in two
     * parameter positions, so both parameters refer to the same object, and a later token screen
     * gets that same object again.
     */
    private final StoreBroker broker = new StoreBroker();
    /**
     * The single store cart held by StoreArticles, the scanner, the cart screen, its limit check,
     * the summary and the manual product screen. A screen attached later sees the same cart
     * object, and startNewOrder clears it for every holder at once.
     */
    private final StoreCart cart = new StoreCart();
    /**
     * Shared between the scanner, which gets it as its multi-scan results, and the basket list,
     * whose products and presenter both come from it. Replacing this object per attach would
     * disconnect the two screens.
     */
    private final MultiScanListState multiScan = new MultiScanListState();

    ScanGoInjector(Context context, RemoteClient remoteClient, PreferencesStore preferences, ConfigService configService,
                   TrackingService trackingService) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        this.configService = configService;
        this.trackingService = trackingService;
        // These services are created once here and reused by every attach, so all screens of this
        // area work through the same login, Scan & Go, token and web shop instances.
        this.loginService = new LoginServiceImpl(remoteClient, preferences);
        this.fendeMexService = new FendeMexServiceImpl(remoteClient, preferences);
        this.tokenService = new TokenServiceImpl(remoteClient);
        this.branches = new StoredBranches(preferences);
        this.webShop = new WebShopServiceImpl(remoteClient);
        // StoreArticles is built on the web shop and the shared cart. The scanner screen later
        // receives this one object in two parameter positions.
        this.articles = new StoreArticles(webShop, cart);
        // One offline cart service, with its own add-to-cart use case, is shared by the scanner
        // and the offline scan sheet, so both send to the shop cart through the same object.
        this.shopCart = new OfflineScanCartService(webShop, new AddToCartUseCase(new ShoppingCartServiceImpl(remoteClient, preferences),
                loginService, webShop, new LinkConverter(), new PackagingSizeConverter()));
    }

    /** After a transferred order the store's cart and its coupon start empty, with a new order token (as the cart's reset). */
    private void startNewOrder() {
        // The cart is cleared first. Then the coupon code and its stored object are overwritten
        // rather than removed, and a fresh random UUID becomes the order token, so anything
        // reading the token afterwards gets the new order's value.
        cart.clear();
        preferences.putString("preferences_scan_and_go_coupon", "");
        preferences.putString("preferences_scan_and_go_coupon_object", "");
        preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());
    }

    /**
     * Runs for each fragment before it attaches to its host. The instanceof checks are tried in
     * order and only the first match runs, so a fragment that passed two checks would get only the
     * earlier branch's presenter. A new permission checker bound to the passed host is made on
     * every call.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        // The permissions are asked for from the screen's activity, which hands the answer back.
        PermissionChecker permissions = new PermissionCheckerImpl(host);
        if (fragment instanceof FendeMexFragment) {
            // The () -> null argument returns null whenever it is called. The shared cart fills
            // two parameters, and so does articles.
            FendeMexFragment scanner = (FendeMexFragment) fragment;
            scanner.setPresenter(new FendeMexPresenter(scanner, trackingService, cart, articles, articles, () -> null,
                    new CameraPermissionHelper(permissions), cart, configService, preferences, permissions));
        } else if (fragment instanceof FendeMexCartFragment) {
            FendeMexCartFragment cartScreen = (FendeMexCartFragment) fragment;
            // A new CartValidationStore and CouponStateStore are made on every attach, so this
            // screen's validation and coupon state do not carry over between attaches. The host is
            // cast to NavigationHelper, so attaching this fragment to a host that is not one
            // throws ClassCastException.
            cartScreen.setPresenter(new FendeMexCartPresenter(cartScreen, trackingService, cart, fendeMexService, configService,
                    new FendeMexCartConverter(preferences), preferences, new CartValidationStore(), new CouponStateStore(),
                    new FendeMexLimitCheck(branches, loginService, cart, fendeMexService, new CouponCalculator(), preferences),
                    new StoreBranchInfo(branches, fendeMexService), new HostGuideNavigator((NavigationHelper) host, tokenService)));
        } else if (fragment instanceof FendeMexCheckoutFragment) {
            FendeMexCheckoutFragment checkout = (FendeMexCheckoutFragment) fragment;
            // The presenter is assigned straight to the fragment's field. The cart, token and
            // offline screens instead go through a setter or an injector.
            checkout.presenter = new FendeMexCheckoutPresenter2(checkout, preferences, new CostCenterConverter(),
                    new CheckoutItemConverter(), new TrackingTimer(trackingService), trackingService, loginService, fendeMexService,
                    new CostUnitSelectionUseCaseImpl(loginService));
        } else if (fragment instanceof PlantDetailFragment) {
            PlantDetailFragment summary = (PlantDetailFragment) fragment;
            // The summary gets its own TransferFendeMexOrderUseCase with this::startNewOrder as
            // its callback, so when that use case calls back, the shared cart and the stored order
            // keys are reset.
            summary.presenter = new FendeMexSummaryPresenter(summary, trackingService, cart, configService, fendeMexService, branches,
                    new ListMapper(), new TransferFendeMexOrderUseCase(fendeMexService, this::startNewOrder),
                    new StoreDeactivatorCheck(branches, fendeMexService));
        } else if (fragment instanceof FendeMexTransferFragment) {
            FendeMexTransferFragment transfer = (FendeMexTransferFragment) fragment;
            // Same callback wiring as the summary, in a separate use case instance, so either
            // screen's transfer can trigger startNewOrder on this injector.
            transfer.presenter = new FendeMexTransferPresenter(transfer, trackingService,
                    new TransferFendeMexOrderUseCase(fendeMexService, this::startNewOrder));
        } else if (fragment instanceof FendeMexResultFragment) {
            FendeMexResultFragment success = (FendeMexResultFragment) fragment;
            success.presenter = new FendeMexOrderSuccessPresenterImpl(success, trackingService, new ColorResolver());
        } else if (fragment instanceof FendeMexManualProductFragment) {
            FendeMexManualProductFragment manual = (FendeMexManualProductFragment) fragment;
            // Built through a factory, yet it still receives the shared store cart and the
            // per-attach permission checker.
            manual.presenter = FendeMexManualProductFactory.create(manual, trackingService, cart, permissions);
        } else if (fragment instanceof QrCodeFragment) {
            QrCodeFragment token = (QrCodeFragment) fragment;
            // A new DeviceClock is made per attach. The broker fills two parameters, and the
            // stored branches are the injector's shared instance.
            token.setPresenter(new FendeMexPresenter2(token, tokenService, new DeviceClock(), broker, broker, branches,
                    trackingService, fendeMexService));
        } else if (fragment instanceof ScannerFragment) {
            ScannerFragment scanner = (ScannerFragment) fragment;
            // The queue is built on preferences on every attach and passed in two positions, so
            // both of those parameters are one object. The offline sheet builds a separate queue
            // on the same preferences.
            StoredScanQueue queue = new StoredScanQueue(preferences);
            // The multi-scan state is set on the fragment along with the presenter. It is the same
            // object the basket later reads.
            scanner.multiScanResults = multiScan;
            scanner.presenter = new ScanPresenter(scanner, configService, preferences, permissions, new ConnectivityChecker(host),
                    queue, () -> null, loginService, trackingService, queue, shopCart, new ScanMetaData(),
                    new CameraPermissionHelper(permissions));
        } else if (fragment instanceof BasketFragment) {
            BasketFragment list = (BasketFragment) fragment;
            // The basket's products are read from the shared multi-scan state at attach time,
            // before its presenter is built on that same state.
            list.products = multiScan.getDisplayItems();
            list.presenter = new MultiScanListPresenter(list, trackingService, new ColorResolver(), multiScan);
        } else if (fragment instanceof ScanPreviewFragment) {
            ScanPreviewFragment preview = (ScanPreviewFragment) fragment;
            // The preview builds its own add-to-cart use case over a new shopping cart service
            // rather than using the offline cart service that the scanner and the sheet share.
            preview.presenter = new ScanPreviewPresenter(preview, trackingService, new PackagingUnitsUseCaseImpl(webShop),
                    new ScanArticles(webShop), new AddToCartUseCase(new ShoppingCartServiceImpl(remoteClient, preferences),
                    loginService, webShop, new LinkConverter(), new PackagingSizeConverter()), new PositionMetaData());
        } else if (fragment instanceof OfflineScanSheet) {
            OfflineScanSheet sheet = (OfflineScanSheet) fragment;
            // The sheet's presenter is set through OfflineScanSheetInjector. It gets a new queue
            // on the same preferences as the scanner's, plus the shared offline cart service.
            OfflineScanSheetInjector.injectPresenter(sheet, new OfflineScanPresenter(sheet, trackingService,
                    new StoredScanQueue(preferences), shopCart));
        }
    }
}
