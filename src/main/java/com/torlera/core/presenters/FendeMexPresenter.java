/*
 * Drives a scan-and-add screen for articles. Scans and manual entries arrive through the
 * FendeMexView callbacks and are filtered by scan mode; in product mode they start an EAN lookup
 * whose article is shown on the ScanView. Showing an article then either saves it manually or runs
 * an availability check, and both paths end in finishAddingArticle, which refreshes the view and
 * the cart count. Every asynchronous step runs on the io scheduler and reports back on
 * BackgroundScheduler.mainThread(). Each subscription is kept in one CompositeDisposable that stop
 * clears and destroy disposes.
 */
package com.torlera.core.presenters;

import common.AmountFormatter;
import common.BackgroundScheduler;
import common.BarcodeFormat2;
import common.PriceCalculator;
import common.Strings;
import common.TokenProvider;

import com.torlera.core.models.presenters.FendeMexScanMode;
import com.torlera.core.models.usecases.SaveFendeMexItemManualParams;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.FendeMexArticle;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;

import app.checkout.ArticleAvailabilityUseCase;
import app.checkout.CameraPermissionHelper;
import app.checkout.ManualProductSaveUseCase;
import app.checkout.ProductByEanUseCase;

import storage.CartRepository;
import platform.PermissionChecker;
import platform.PreferencesStore;

import app.presenter.ScanView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FendeMexPresenter implements FendeMexView {
    private static final Logger LOGGER = Logger.getLogger(FendeMexPresenter.class.getName());
    private final ScanView view;
    private final TrackingService tracker;
    private final CartRepository cart;
    private final ArticleAvailabilityUseCase articleAvailabilityUseCase;
    private final ProductByEanUseCase productByEanUseCase;
    private final TokenProvider tokenProvider;
    private final CameraPermissionHelper cameraPermissions;
    /**
     * Holds the lookup and availability subscriptions. Calling clear in stop cancels them but
     * keeps the container usable, while dispose in destroy also makes it dispose anything added
     * later at once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Set by onPermissionDenied and reset once the user confirms the denial message; it is read
     * only by requestCameraPermission.
     */
    boolean cameraPermissionDenied = false;
    private final ManualProductSaveUseCase manualProductSaveUseCase;
    private final ConfigService settings;
    private final PreferencesStore preferences;
    private final PermissionChecker permissionChecker;

    public FendeMexPresenter(
            ScanView view,
            TrackingService tracker,
            CartRepository cart,
            ArticleAvailabilityUseCase articleAvailabilityUseCase,
            ProductByEanUseCase productByEanUseCase,
            TokenProvider tokenProvider,
            CameraPermissionHelper cameraPermissions,
            ManualProductSaveUseCase manualProductSaveUseCase,
            ConfigService settings,
            PreferencesStore preferences,
            PermissionChecker permissionChecker
    ) {
        this.view = view;
        this.tracker = tracker;
        this.cart = cart;
        this.articleAvailabilityUseCase = articleAvailabilityUseCase;
        this.productByEanUseCase = productByEanUseCase;
        this.tokenProvider = tokenProvider;
        this.cameraPermissions = cameraPermissions;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        this.manualProductSaveUseCase = manualProductSaveUseCase;
        this.settings = settings;
        this.preferences = preferences;
        this.permissionChecker = permissionChecker;
    }

    /**
     * Success callback of loadArticle. It adds nothing to the cart itself: it ends the loading
     * state and shows the fetched article with the add-to-cart label, and the add happens only
     * when showArticle is called.
     */
    private void addToCart(FendeMexArticle article) {
        view.hideLoading();
        view.showArticle(article, Strings.get("productdetail_addToCart"));
    }

    private void onArticleLoadError(Throwable throwable) {
        LOGGER.log(Level.SEVERE, "Error loading article data", throwable);
        view.showError(
                new ErrorText(
                        "web_warning",
                        Strings.get("unknown_error_title"),
                        Strings.get("sag_scan_preview_product_not_found")
                )
        );
        view.hideLoading();
    }

    /**
     * The availability value is not inspected, so any emitted value, true or false, finishes the
     * add.
     */
    private void onAvailabilityChecked(FendeMexArticle article, Boolean available) {
        finishAddingArticle(article);
    }

    /**
     * Runs for each amount picked. The picker label comes from AmountFormatter, and the price line
     * is built by PriceCalculator from the unit price and the selected amount, formatted with the
     * currency symbol.
     */
    private void showAmountPrices(int itemId, float defaultArticlePrice, String defaultCurrencySymbol, AmountSelection selection) {
        var pickerDisplayValue = AmountFormatter.formatAmount(selection.getAmount(), itemId, null);
        var priceForSelectedAmount = PriceCalculator.format(
            PriceCalculator.multiply(defaultArticlePrice, selection.getAmount()),
            defaultCurrencySymbol,
            true
        );
        view.showScanMode(selection.getAmount(), pickerDisplayValue, priceForSelectedAmount);
    }

    // Product mode accepts EAN-13, serial number mode Code 128 and Data Matrix.
    List<BarcodeFormat2> getFormatsForMode(FendeMexScanMode scanMode) {
        return scanMode == FendeMexScanMode.PRODUCT
                ? Collections.singletonList(BarcodeFormat2.EAN_13)
                : Arrays.asList(BarcodeFormat2.CODE_128, BarcodeFormat2.DATA_MATRIX);
    }

    /**
     * A format is rejected when it is not in the list for the mode, for example CODE_128 in
     * PRODUCT mode or EAN_13 in SERIAL_NUMBER mode.
     */
    boolean isFormatRejected(FendeMexScanMode scanMode, BarcodeFormat2 format) {
        return !getFormatsForMode(scanMode).contains(format);
    }

    @Override
    public void showArticle(FendeMexArticle article) {
        boolean manuallyAddFendeMexProductSetting = settings.getConfig().isManuallyAddFendeMexProductDisabled();

        // Manual save path, taken only when the article carries availability error "M3351" and
        // manual adding is not disabled in the config. The flag is a primitive boolean, so
        // Boolean.FALSE.equals is true exactly when it is false. Any other error code, or a null
        // one, goes through the availability check instead.
        if ("M3351".equals(article.getAvailabilityError()) && Boolean.FALSE.equals(manuallyAddFendeMexProductSetting)) {
            var saveProductItemManualParams = SaveFendeMexItemManualParams.fromProduct(
                    article.getEan(),
                    article.getImageUrl(),
                    article.getArticleNumberText(),
                    article.getAmount(),
                    article.getPu()
            );
            // The save call's result is neither awaited nor checked here, so finishAddingArticle
            // runs as soon as save returns.
            manualProductSaveUseCase.save(saveProductItemManualParams);
            finishAddingArticle(article);
        } else {
            // The progress message stays up while the check runs. It is removed by hideDialog,
            // either in finishAddingArticle on success or in the error handler below.
            view.showMessage(Strings.get("loading_dialog_add_to_cart"));
            disposables.add(
                    articleAvailabilityUseCase
                            .execute(article)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(BackgroundScheduler.mainThread())
                            .subscribe(available -> onAvailabilityChecked(article, available), throwable -> {
                                onArticleLoadError(throwable);
                                view.hideDialog();
                            })
            );
        }
    }

    /**
     * Looks up the article by id and originId; the result goes to addToCart and a failure to
     * onArticleLoadError, and both hide the loading shown here. observeOn precedes subscribeOn,
     * which in RxJava still runs the lookup on io and delivers the result on the main thread.
     */
    void loadArticle(String id, String originId) {
        view.showLoading();
        disposables.add(
                productByEanUseCase
                    .execute(id, originId)
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(this::addToCart, this::onArticleLoadError)
        );
    }

    @Override
    public void hideScanner() {
        view.showCamera();
    }

    void finishAddingArticle(FendeMexArticle article) {
        // Each successful add stores a fresh random UUID under the order-token preference key,
        // replacing the previous one.
        preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());
        tracker.trackAddToCart(article, "scan");
        view.refresh();
        view.showEmpty2();
        view.hideDialog();
        view.showInfoMessage(Strings.get("article_cart_added"));
        view.showCount(cart.getItems().size());
    }

    /**
     * A null or empty prefix shows the progress state instead of a title; showInfo passes the
     * TokenProvider's token here.
     */
    void showSerialHint(String prefixInput) {
        if (prefixInput == null || prefixInput.isEmpty()) {
            view.showProgress();
        } else {
            view.showTitle(prefixInput);
        }
    }

    @Override
    public void showLoading() {
        view.showRetry();
        view.showDialog3(
            Strings.get("scan_and_go_barcode_input_hint"),
            Strings.get("scan_and_go_check_barcode")
        );
    }

    /**
     * Manual entry skips the format check in openScan and goes straight to the article lookup,
     * passing scan as the originId.
     */
    @Override
    public void showResult(String article, String scan) {
        tracker.trackManualEntry(article);
        loadArticle(article, scan);
    }

    // Serial numbers are cut to at most 18 characters.
    String truncateSerial(String serial) {
        // Trims before measuring, so surrounding whitespace does not count toward the limit. For
        // example, "  ABCDEFGHIJKLMNOPQRST " (20 letters after trimming) becomes
        // "ABCDEFGHIJKLMNOPQR". A null serial throws a NullPointerException.
        String trimmedSerial = serial.trim();

        if (trimmedSerial.length() > 18) {
            return trimmedSerial.substring(0, 18);
        }
        return trimmedSerial;
    }

    boolean isSerialWithEan(FendeMexScanMode scanMode, BarcodeFormat2 format2) {
        return scanMode == FendeMexScanMode.SERIAL_NUMBER && format2 == BarcodeFormat2.EAN_13;
    }

    @Override
    public void resumeScanning() {
        view.resumeScanning();
    }

    /**
     * stopScanning returns the view to product mode, while showDuplicateWarning below switches it
     * to serial-number mode.
     */
    @Override
    public void stopScanning() {
        view.setScanMode(FendeMexScanMode.PRODUCT);
    }

    @Override
    public void showDuplicateWarning() {
        view.setScanMode(FendeMexScanMode.SERIAL_NUMBER);
    }

    @Override
    public void showPrice(int availableAmount, int itemId, float defaultArticlePrice, String defaultCurrencySymbol) {
        var pickerOutputModel = AmountFormatter.createAmountPicker(availableAmount);

        this.view.showAmountPicker(pickerOutputModel, selection -> showAmountPrices(
            itemId,
            defaultArticlePrice,
            defaultCurrencySymbol,
            selection
        ));
    }

    // The screen starts through showInfo.
    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showError(String s) {
        boolean manuallyAddFendeMexProductSetting = settings.getConfig().isManuallyAddFendeMexProductDisabled();
        view.showDialog(Strings.get("scan_and_go_manual_ean"), "wuerth_scanner");
        view.showDialog(
                Strings.get("scan_and_go_manual_product"),
                Strings.get("scan_and_go_manual_product_note"),
                !manuallyAddFendeMexProductSetting
        );

        view.showDialog2(
                Strings.get("scan_and_go_please_scan_serial_number"),
                Strings.get("scan_and_go_back_to_product_scanner")
        );
    }

    /**
     * Screen entry point. In order, it shows the serial hint, asks for the camera, shows the cart
     * count and tracks the screen.
     */
    @Override
    public void showInfo(String screenName) {
        showSerialHint(tokenProvider.getToken());
        requestCameraPermission();
        view.showCount(cart.getItems().size());
        tracker.trackScreen("FendeMexScan", screenName);
    }

    @Override
    public void openScan(
            String id,
            BarcodeFormat2 format,
            FendeMexScanMode scanMode,
            String originalId
    ) {
        // Rejected formats stop here, before any tracking or lookup. Only an EAN-13 read in
        // serial-number mode triggers showRetry2; every other mismatch is dropped silently.
        if (isFormatRejected(scanMode, format)) {
            if (isSerialWithEan(scanMode, format)) {
                view.showRetry2();
            }
            return;
        }
        view.showRetry();
        tracker.trackScan(id, scanMode.name());
        view.showSuccess2();
        if (scanMode == FendeMexScanMode.PRODUCT) {
            loadArticle(id, originalId);
        } else {
            // A serial-number scan loads nothing: the id is trimmed and cut to 18 characters, the
            // scanner switches back to product mode, and the serial goes to showTitle4.
            String serial = truncateSerial(id);
            view.setScanMode(FendeMexScanMode.PRODUCT);
            view.showTitle4(serial);
        }
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void onScanStarted() {
        view.showSuccess();
    }

    @Override
    public void onPause() {
        view.showEmpty();
        view.hideProgress();
    }

    // Asks for the camera permission unless it was already denied and is still missing.
    void requestCameraPermission() {
        // Requests the permission when it is already granted or no denial has been recorded. The
        // request is skipped only when the user has denied it and the permission is still missing.
        if (permissionChecker.isGranted(PermissionChecker.Permission.CAMERA) || !cameraPermissionDenied) {
            cameraPermissions.request(
                    PermissionChecker.Permission.CAMERA,
                    Strings.get("productsearch_camera_expl_message"),
                    new CameraPermissionHelper.Callback() {
                        // After the user dismisses the denial message, the flag is cleared, the
                        // presenter is destroyed and the view is cleared. From then on, any
                        // subscription added by loadArticle or showArticle is disposed immediately
                        // by the disposed CompositeDisposable.
                        private void onDenialConfirmed() {
                            cameraPermissionDenied = false;
                            FendeMexPresenter.this.destroy();
                            view.clear();
                        }

                        @Override
                        public void onPermissionGranted() {
                            view.startCamera();
                            view.hideOffline();
                        }

                        @Override
                        public void onPermissionDenied() {
                            cameraPermissionDenied = true;

                            view.showConfirm(
                                    null,
                                    Strings.get("productsearch_camera_no_permission_message"),
                                    () -> onDenialConfirmed()
                            );
                        }
                    }
            );
        }
    }

    @Override
    public void resetScanner() {
        view.startCamera();
    }
}
