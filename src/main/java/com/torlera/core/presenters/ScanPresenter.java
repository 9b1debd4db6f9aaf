/*
 * Handles codes delivered by the scanner view and routes each by barcode type and content to a
 * handler. The preference preferences_multiscan_active chooses the mode: only "1" means multi
 * scan, where handlers append codes with a letter prefix to an in-memory queue, and any other
 * value means regular mode, where results go to the view at once. hideContent sends the queue to
 * the cart through MultiScanUseCase when online, or saves it as scanned products when offline.
 * Cost center scans need a logged-in session and may ask the user for a cost unit type.
 * scanMetaData is shared by all handlers and filled by showDialog before any of them runs.
 */
package com.torlera.core.presenters;

import common.AppScheme;
import common.BackgroundScheduler;
import common.BarcodeFormat2;
import common.NavigationTarget;
import common.Strings;
import common.TokenProvider;

import com.torlera.core.models.database.ScannedProduct;
import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.usecases.AddScanQueueToCartResult;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.MultipleProductDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import app.checkout.CameraPermissionHelper;
import usecases.MultiScanUseCase;
import app.presenter.ScanResultView;

import common.ConnectivityChecker;
import platform.PermissionChecker;
import platform.PreferencesStore;
import platform.ScanQueueStore;

import app.ui.ImageSourceDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class ScanPresenter implements DisplayItemView {

    private static final Logger logger = Logger.getLogger(ScanPresenter.class.getName());

    int scanQueueLimit = 500;
    /**
     * Mutable state shared by every handler: showDialog writes the value and barcode type, and
     * handlers add the value type, cost unit type, cost center or position text before passing it
     * to the view.
     */
    private final ScanMetaData scanMetaData;
    private final ScanQueueStore scannedProductStore;
    private final ScanQueueStore scanQueueStore;
    private final TokenProvider scanCodeSource;
    private final LoginService loginProvider;
    private final ConfigService sessionManager;
    private final PreferencesStore preferences;
    private final PermissionChecker permissionChecker;
    private final ConnectivityChecker networkChecker;
    private final TrackingService tracker;
    /**
     * Raw list of prefixed code strings; only multi scan handlers add to it.
     */
    private final List scanQueue;
    private final CameraPermissionHelper permissionRequester;
    private final ScanResultView view;
    private final MultiScanUseCase multiScanUseCase;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Size of the queue at the last send. Scans queued while the request runs stay queued: with 3
     * sent and 2 added meanwhile, onAddToCartResult removes the first 3 and leaves 2.
     */
    private int sentScanCount;
    /**
     * The cost center code kept while the user picks a cost unit type; showDetail applies it.
     */
    private String pendingCostCenter;
    /**
     * Set when the user denies camera access and cleared when the permission dialog is cancelled;
     * requestCameraPermission skips the request while it is set and access is not granted.
     */
    boolean cameraPermissionDenied = false;

    public ScanPresenter(ScanResultView view,
                         ConfigService sessionManager,
                         PreferencesStore preferences,
                         PermissionChecker permissionChecker,
                         ConnectivityChecker networkChecker,
                         ScanQueueStore scanQueueStore,
                         TokenProvider scanCodeSource,
                         LoginService loginProvider,
                         TrackingService tracker,
                         ScanQueueStore scannedProductStore,
                         MultiScanUseCase multiScanUseCase,
                         ScanMetaData scanMetaData,
                         CameraPermissionHelper permissionRequester) {
        this.view = view;
        this.sessionManager = sessionManager;
        this.preferences = preferences;
        this.permissionChecker = permissionChecker;
        this.networkChecker = networkChecker;
        this.scanQueueStore = scanQueueStore;
        this.scanCodeSource = scanCodeSource;
        this.loginProvider = loginProvider;
        this.tracker = tracker;
        this.scannedProductStore = scannedProductStore;
        this.multiScanUseCase = multiScanUseCase;
        this.scanMetaData = scanMetaData;
        this.permissionRequester = permissionRequester;
        this.scanQueue = new ArrayList();
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    private String buildAddTemplateText() {
        // The template receives the current queue size as its number, so the add button shows how
        // many scans are waiting.
        return String.format(Strings.get("add_template"), getScanQueue().size());
    }

    private String getScanMode() {
        return "1".equals(preferences.getString("preferences_multiscan_active", "0")) ? "scan_mode_multi_scan" : "scan_mode_regular";
    }

    private String getWebshopHost() {
        try {
            // A malformed URL yields an empty host, and an empty string is contained in every
            // code, so handleUrl's host check then passes for any code containing "mod".
            return new URL(sessionManager.getCurrentConfig().getWebshopUrl()).getHost();
        } catch (MalformedURLException e) {
            logger.log(Level.SEVERE, e.toString(), e);
            return "";
        }
    }

    private boolean isScanButtonEnabled() {
        return "1".equals(preferences.getString("preferences_scan_button", "0"));
    }

    /**
     * The sent entries are removed whatever the outcome, so nothing is resent. A partial or failed result
     * lists the returned items instead of the success message.
     */
    private void onAddToCartResult(AddScanQueueToCartResult result) {
        // Math.min keeps subList in range if the queue shrank during the request, for example when
        // setBusy(false) cleared it: 3 sent with an empty queue gives subList(0, 0).
        scanQueue.subList(0, Math.min(sentScanCount, scanQueue.size())).clear();
        view.hideLoading();
        if (scanQueue.isEmpty()) {
            view.showEmpty3();
        } else {
            view.setAddButtonText(buildAddTemplateText());
        }
        List<MultipleProductDisplayItem> scanDisplayItems = result.getScanDisplayItems();
        // The count in the success message is the number of returned display items, not the number
        // of queued codes.
        if (result.isAllArticlesFound() && !result.isHasErrors()) {
            String message = MessageFormat.format(Strings.get("productsearch_added_to_cart"), scanDisplayItems.size());

            view.showMessage(message);
        } else {
            view.showScanResults(scanDisplayItems);
        }
    }

    private void handleOffline() {
        // When scanning without internet connection the scan queue is added to the scanned products list and
        // a offline problem message is shown to the user.
        view.showAlert(Strings.get("login_help_no_internet_title"), Strings.get("multiscan_offline"));

        // Each saved code keeps its letter prefix, since the queue holds the prefixed strings.
        for (Object entry : this.scanQueue) {
            String ean = (String) entry;

            ScannedProduct entity = new ScannedProduct();
            entity.setEan(ean);
            scannedProductStore.save(entity);
        }

        scanQueue.clear();
        view.showEmpty3();

        // The queue store is refreshed after the saves so it shows the newly stored products.
        scanQueueStore.refresh();
    }

    /**
     * The queue is left as it is, so a failed send can be repeated.
     */
    private void onError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showAlert(Strings.get("unknown_error_title"), Strings.get("mywuerth_error"));
    }

    private void queueScan(String code) {
        scanQueue.add(code);
        view.onScanQueued();
        view.setAddButtonText(buildAddTemplateText());
    }

    /**
     * Passes a copy of the queue; onAddToCartResult removes the sent entries once a result arrives.
     */
    private void sendMultiScanQueue() {
        // Show loading progress
        view.showLoading(Strings.get("webview_loading"));

        // The size is captured together with the copy, so scans added later are not counted as
        // sent.
        sentScanCount = this.scanQueue.size();
        disposables.add(multiScanUseCase.execute(new ArrayList(this.scanQueue), "scan-multi")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(result -> onAddToCartResult((AddScanQueueToCartResult) result), error -> onError((Throwable) error))
        );
    }

    void requestCameraPermission() {
        // Skip permission request if user previously denied permission once
        if (!permissionChecker.isGranted(PermissionChecker.Permission.CAMERA) && cameraPermissionDenied) {
            return;
        }

        // Granting access resumes and sets up the scanner; denying it records the denial and shows
        // a dialog whose cancel action clears the flag, disposes all subscriptions and closes the
        // view.
        permissionRequester.request(PermissionChecker.Permission.CAMERA, Strings.get("productsearch_camera_expl_message"), new CameraPermissionHelper.Callback() {
            @Override
            public void onPermissionGranted() {
                view.resumeScanner();
                view.setUpScanner();
            }

            @Override
            public void onPermissionDenied() {
                cameraPermissionDenied = true;

                view.showPermissionDialog(null, Strings.get("productsearch_camera_no_permission_message"),
                        this::cancelCameraRequest);
            }

            private void cancelCameraRequest() {
                cameraPermissionDenied = false;

                destroy();

                view.close();
            }
        });
    }

    /**
     * Returns the live list, not a copy.
     */
    List getScanQueue() {
        return scanQueue;
    }

    void handleArticleScan(String code) {
        scanMetaData.setValueType(ScanMetaData.ValueType.ARTICLE);


        /* If the Mode multiScan was choosen:
            Add to the queue - all scans before sending to the server
         */
        if (preferences.getString("preferences_multiscan_active", "0").equals("1")) {
            // Multi scan queues the code with prefix C; regular mode shows it with quantity 1.
            String tempCode = "C" + code;
            queueScan(tempCode);
        }

        /* If the Mode "regular" was choosen:
            hand the scan to the view directly
         */
        else {
            view.showScanResult(scanMetaData, 1);
        }
    }

    void handleTextOrCostCenter(String code) {
        // Reached only for CODE_39 codes: a "TEXT-" prefix marks a position text, anything else is
        // a cost center.
        if (code.startsWith("TEXT-")) {
            handleTextPosition(code);
        } else {
            handleCostCenter(code);
        }
    }

    void handleCostCenter(String code) {
        LoginResponse session = loginProvider.getLoginResponse();


        // Without a login the scanner is not resumed here; only the hint is shown.
        if (session == null) {
            view.showHint(Strings.get("scan_cost_center_login_hint"));
            return;
        }

        List costUnitItems = new ArrayList();
        List activeCostUnits = (List) session.getSettings().getCostUnitSettings().getCostUnits().getITEM()
                .stream()
                .filter(new CostUnitTypeActivePredicate()).collect(Collectors.toList());
        // Each active unit overwrites the cost unit type, so the last one wins; with exactly one
        // active unit it is that unit's type, which applyCostCenter then uses.
        for (Object activity : activeCostUnits) {
            LoginResponse.CostUnitType costUnit = (LoginResponse.CostUnitType) activity;

            scanMetaData.getPositionMetaData().setCostUnitType(costUnit.getCostUnitType());
        }
        // One active unit applies the code at once; none shows an alert and resumes scanning;
        // several keep the code and ask the user to pick a type.
        if (activeCostUnits.size() == 1) {
            applyCostCenter(code);
        } else {
            if (activeCostUnits.isEmpty()) {
                view.showAlert(Strings.get("error_no_active_costcenter_title"), Strings.get("error_no_active_costcenter_message"));
                view.resumeScanner();
            } else {
                pendingCostCenter = code;
                fillCostUnitItems(costUnitItems, activeCostUnits);
            }
        }
    }

    /**
     * Accepts "value;quantity": "4011;3" shows "4011" with quantity 3. "4011;" splits to one part
     * and keeps quantity 1. A non-numeric quantity also keeps quantity 1.
     */
    void handleEan(String code) {
        scanMetaData.setValueType(ScanMetaData.ValueType.EAN);

        if ("scan_mode_multi_scan".equals(getScanMode())) {
            String tempCode = "K" + code;
            queueScan(tempCode);
        } else {
            int quantity = 1;

            if (!code.contains(";")) {
                view.showScanResult(scanMetaData, quantity);
            } else {
                // Only the split path writes the part before ";" into scanMetaData; without ";"
                // the value stored by showDialog stays. Extra parts are ignored and spaces are
                // trimmed, so "4011; 3;9" gives quantity 3.
                String[] scanCodes = code.split(";");
                String scannedValue = scanCodes[0];

                if (code.split(";").length > 1) {
                    try {
                        quantity = Integer.parseInt(code.split(";")[1].trim());
                    } catch (NumberFormatException e) {
                        logger.log(Level.WARNING, e.toString(), e);
                    }
                }

                scanMetaData.setValue(scannedValue);
                view.showScanResult(scanMetaData, quantity);
            }
        }
    }

    /**
     * The picked item's identifier1 is a cost unit type from fillCostUnitItems; the cost center
     * value is the code stored by handleCostCenter.
     */
    @Override
    public void showDetail(DisplayItem item) {
        scanMetaData.getPositionMetaData().setCostUnitType(item.getIdentifier1());
        applyCostCenter(pendingCostCenter);
    }

    /**
     * Only the types COSTCENTER, PROJECTNUMBER and CONTRACTNUMBER become choices; other active
     * types are left out, and the selection is shown even if no choice remains.
     */
    void fillCostUnitItems(List costUnitItems, List<LoginResponse.CostUnitType> activeCostUnits) {
        for (LoginResponse.CostUnitType costUnit : activeCostUnits) {
            if (costUnit.getCostUnitType().equals("COSTCENTER")) {
                costUnitItems.add(new DisplayItem().setIdentifier1("COSTCENTER").setTitle(Strings.get("costunit_type_costunit")));
            } else if (costUnit.getCostUnitType().equals("PROJECTNUMBER")) {
                costUnitItems.add(new DisplayItem().setIdentifier1("PROJECTNUMBER").setTitle(Strings.get("costunit_type_projectnumber")));
            } else if (costUnit.getCostUnitType().equals("CONTRACTNUMBER")) {
                costUnitItems.add(new DisplayItem().setIdentifier1("CONTRACTNUMBER").setTitle(Strings.get("costunit_type_orderno")));
            }

        }

        String title = Strings.get("costcenter");
        view.showSelection(title, costUnitItems, Strings.get("STR_Cancel"));
    }

    void handleTextPosition(String code) {
        if ("scan_mode_multi_scan".equals(getScanMode())) {
            // Multi scan queues the whole code, "TEXT-" included, with prefix B; regular mode
            // drops the five characters of "TEXT-", so "TEXT-Hall 3" stores "Hall 3".
            String tempCode = "B" + code;
            queueScan(tempCode);
        } else {
            scanMetaData.getPositionMetaData().setPositionText(code.substring(5));

            String message = MessageFormat.format(Strings.get("scan_position_text_recognized"), code.substring(5));
            view.showHint(message);
        }
    }

    void handleEanScan(String code) {
        scanMetaData.setValueType(ScanMetaData.ValueType.EAN);

        if ("scan_mode_multi_scan".equals(getScanMode())) {
            String tempCode = "A" + code;
            queueScan(tempCode);
        } else {
            view.showScanResult(scanMetaData, 1);
        }
    }

    @Override
    public void showLoading() {
        // With the scan button preference "1" scanning waits for the button; otherwise it scans
        // automatically. In both cases the scanner is resumed.
        if (preferences.getString("preferences_scan_button", "0").equals("1")) {
            view.showScanButton();
            view.disableAutoScan();
        } else {
            view.hideScanButton();
            view.enableAutoScan();
        }
        view.resumeScanner();
    }

    void applyCostCenter(String valueOf) {
        if ("scan_mode_multi_scan".equals(getScanMode())) {
            // The queued entry joins value and type with "///", as in "B4711///COSTCENTER";
            // position texts use the same B prefix without a type.
            String tempCode = "B" + valueOf;
            queueScan(tempCode + "///" + scanMetaData.getPositionMetaData().getCostUnitType());

        } else {
            scanMetaData.getPositionMetaData().setCostCenter(valueOf);

            String message = MessageFormat.format(Strings.get("scan_cost_center_recognized"), valueOf);
            view.showHint(message);
        }
    }

    void handleUrl(String code) {
        // URLs containing the checked substring stop the scanner and open externally; webshop URLs
        // with "mod" open an in-app target; all others open in the web view.
        if (code.contains("paypal")) {
            view.stopScanner();
            view.openExternalUrl(code);
        } else if (code.contains("mod") && code.contains(getWebshopHost())) {
            try {
                // Create NavigationTarget DTO from scanned QR code URL
                URL url = new URL(code);
                // Missing "mod" or "CampaignName" parameters become empty strings; any exception,
                // such as a bad URL, shows an alert and resumes the scanner.
                Map<String, String> query = ImageSourceDialog.parseQuery(url.getQuery());

                String mod = query.getOrDefault("mod", "");
                String name = query.getOrDefault("CampaignName", "");

                NavigationTarget target = NavigationTarget.create(mod, name);

                view.navigateTo(target);
            } catch (Exception e) {
                // Scanned QR code URL not supported
                logger.log(Level.SEVERE, e.toString(), e);

                view.showAlert(Strings.get("scan_wrong_url_title"), Strings.get("scan_wrong_url_message"));
                view.resumeScanner();
            }
        } else {
            view.openWebView(code);
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void setBusy(boolean isBusy) {
        // Store the multi scan mode and flag the scan queue for deletion
        preferences.putString("preferences_multiscan_active", isBusy ? "1" : "0");
        preferences.putString("preferences_scan_settings_delete_scan_queue", "1");
        if (!isBusy) {
            scanQueue.clear();
            view.showEmpty3();
        }
    }

    @Override
    public void showContent() {
        view.showSettings();
    }

    @Override
    public void hideContent() {
        // Send the scan queue when online, otherwise keep the scans offline
        if (networkChecker.isConnected()) {
            sendMultiScanQueue();
        } else {
            handleOffline();
        }
    }

    @Override
    public void showDialog(String code, BarcodeFormat2 barcodeType) {
        // Value and type must be stored first; the handlers read them from
        // scanMetaData.
        scanMetaData.setValue(code);
        scanMetaData.setBarcodeType(barcodeType);
        String value = "scan_mode_regular".equals(getScanMode()) ? "regular" : "multiscan";
        tracker.trackScan(barcodeType.name(), code, value, isScanButtonEnabled());

        // Only regular mode pauses, so multi scan keeps reading codes while they are queued.
        if ("scan_mode_regular".equals(getScanMode())) {
            view.pauseScanner();
        }

        view.onCodeScanned();

        // The checks run in order and the first match wins: http or https URLs, app-scheme QR
        // codes, CODE_39, 18-character CODE_128 or QR codes, other CODE_128 codes, and everything
        // else. An 18-character CODE_128 code therefore never reaches handleEan.
        if (!code.startsWith("http://") && !code.startsWith("https://")) {
            if (code.startsWith(AppScheme.getScheme() + "://") && barcodeType == BarcodeFormat2.QR) {
                view.openWebView(code);
            } else if (barcodeType == BarcodeFormat2.CODE_39) {
                handleTextOrCostCenter(code);
            } else if ((barcodeType == BarcodeFormat2.CODE_128 || barcodeType == BarcodeFormat2.QR) && 18 == code.length()) {
                handleArticleScan(code);
            } else if (barcodeType == BarcodeFormat2.CODE_128) {
                handleEan(code);
            } else {
                handleEanScan(code);
            }
        } else {
            handleUrl(code);
        }
    }

    @Override
    public void destroy() {
        // Unlike stop, which only clears, dispose makes the composite unusable; handlers that add
        // to it later are disposed at once.
        disposables.dispose();
    }

    @Override
    public void hideLoading() {
        view.resetToolbar();
        view.resetScanArea();
    }

    @Override
    public void showEmptyState() {
        view.enableAutoScan();
    }

    @Override
    public void onPause() {
        view.stopScanner();
        view.onViewPaused();
    }

    @Override
    public void start() {
        // A non-empty token is shown as info text; null or empty hides it.
        String code = scanCodeSource.getToken();

        if (code != null && !code.isEmpty()) {
            view.showInfoText(code);
        } else {
            view.hideInfoText();
        }

        tracker.trackScreen("Scan");

        // The scanner is configured before the camera permission request, which resumes and sets
        // it up once access is granted.
        showLoading();

        if ("scan_mode_multi_scan".equals(getScanMode())) {
            view.showMultiScanMode();
        }

        requestCameraPermission();
    }

    @Override
    public void showRetry() {
        view.disableAutoScan();
    }

    @Override
    public void showProgress() {
        // Clearing cancels a pending send or other running subscription before scanning resumes.
        disposables.clear();
        view.resumeScanner();
    }

    @Override
    public void showEmptyMessage() {
        view.pauseScanner();
        view.showManualInput();
    }
}
