/*
 * Shows an access token on a QR code screen and keeps it fresh, and listens for QR reader events
 * over MQTT. showDialog stores the store id, the onboarding mode and the time the token was shown,
 * then picks the token size, title and message for that mode. start reads that state: for the two
 * WUERTH24 flows it schedules a silent reload every 110 s, and reloads at once with progress if
 * the token is already that old. showTitle loads store info for Wuerth24 branches, then connects
 * MQTT and subscribes to two topics, so a QR reader message can open the start dialog or the scan
 * area screen. stop cancels the timer and pending requests; destroy disposes them for good.
 */
package com.torlera.core.presenters;

import errors.NotAllowedException;

import app.presenter.QrCodeView;

import common.BackgroundScheduler;
import common.MqttTopics;
import common.Strings;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.GetTokenResponse;
import com.torlera.core.models.services.QRReaderMQTTResponse;
import com.torlera.core.models.services.fendemex.FendeMexGetStoreInfoResponse;
import com.torlera.core.services.Clock;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.TokenService;
import com.torlera.core.services.TrackingService;

import platform.BranchRepository;
import platform.MqttClient;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class FendeMexPresenter2 implements DialogView2 {

    /**
     * Display sizes passed to the view with the token; tokenSize maps each onboarding flow to one
     * of them.
     */
    public enum TokenSize {
        LARGE, MEDIUM, SMALL
    }

    private final CompositeDisposable disposables;
    private final QrCodeView view;
    private final TokenService tokenService;
    private final Clock clock;
    private final MqttClient mqttClient;
    private final MqttTopics mqttTopics;
    private final BranchRepository branchRepository;
    private final TrackingService analytics;

    /**
     * When the shown token was received or displayed; start compares it with clock.now() to decide
     * whether an immediate reload is needed.
     */
    private DateTime tokenTime;
    /**
     * Null while no refresh is scheduled; start replaces it and stop cancels it and sets it back
     * to null.
     */
    private Timer refreshTimer;
    private OnboardingFlow mode;
    /**
     * Set by showDialog and passed to tokenService.getToken on every reload, so showDialog has to
     * run before any reload.
     */
    private String storeId;
    private final FendeMexService storeInfoService;

    public FendeMexPresenter2(
        QrCodeView view,
        TokenService tokenService,
        Clock clock,
        MqttClient mqttClient,
        MqttTopics mqttTopics,
        BranchRepository branchRepository,
        TrackingService analytics,
        FendeMexService storeInfoService
    ) {
        this.view = view;
        this.tokenService = tokenService;
        this.clock = clock;
        this.mqttClient = mqttClient;
        this.mqttTopics = mqttTopics;
        this.branchRepository = branchRepository;
        this.analytics = analytics;
        this.storeInfoService = storeInfoService;
        disposables = new CompositeDisposable();
    }

    /**
     * loading is true only for loads that showed the progress indicator, so only those hide it.
     * Resetting tokenTime restarts the age check used by start, and the new token is shown at
     * LARGE size whatever the current mode is.
     */
    private void onTokenLoaded(boolean loading, GetTokenResponse next) {
        if (loading) {
            view.hideProgress();
        }
        tokenTime = clock.now();
        view.showToken(next.getToken(), TokenSize.LARGE);
    }

    private void retryLoadToken() {
        loadToken(true);
    }

    /**
     * Both branches show the same title and buttons and differ only in the message text, which
     * depends on whether the failure is a NotAllowedException. The positive button retries with
     * the progress indicator shown.
     */
    private void onTokenError(boolean loading, Throwable e) {
        e.printStackTrace();
        if (loading) {
            view.hideProgress();
        }
        QrCodeView.ActionCallback callback = () -> retryLoadToken();
        if (e instanceof NotAllowedException) {
            view.showDialog(
                Strings.get("branchdetail_accesstoken_error_title"),
                Strings.get("branchdetail_accesstoken_error_not_allowed"),
                Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"),
                Strings.get("STR_Cancel"),
                callback
            );
        } else {
            view.showDialog(
                Strings.get("branchdetail_accesstoken_error_title"),
                Strings.get("branchdetail_accesstoken_error_unknown"),
                Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"),
                Strings.get("STR_Cancel"),
                callback
            );
        }
    }

    private void onQrReaderMessage(String topic, String branchId, String message) {
        handleQrReaderMessage(message, topic, branchId);
    }

    /**
     * Connects with the topic credentials before subscribing. The first topic is the device topic
     * for the showroom access device named in the response, and the second is the branch topic.
     * Each listener captures its own topic so that handleQrReaderMessage can tell which reader
     * sent the message.
     */
    private void onStoreInfoLoaded(String branchId, Branch branch, FendeMexGetStoreInfoResponse next) {
        var credentials = mqttTopics.getCredentials();
        mqttClient.connect(credentials);
        var topics = new String[] {
            mqttTopics.getDeviceTopic(branchId, next.getShowroomAccessDevice()),
            mqttTopics.getBranchTopic(branchId)
        };
        for (String topic : topics) {
            mqttClient.subscribe(topic, message -> onQrReaderMessage(topic, branchId, message));
        }
        // The notice appears only when the operation mode is exactly "NIGHT" and the branch has
        // the self-checkout app.
        boolean active = "NIGHT".equals(next.getOperationMode());
        if (active && branch.isSelfCheckoutApp()) {
            view.showNotice("wuerth_niederlassung", Strings.get("branch_start_scan_and_go"));
        }
    }

    /**
     * The timer passes false, which makes the refresh silent, with no progress indicator and no
     * hideProgress. The request runs on the io scheduler and its results arrive on the main
     * thread. Adding the subscription to disposables lets stop cancel a request that is still
     * running.
     */
    private void loadToken(boolean loading) {
        if (loading) {
            view.showProgress(Strings.get("webview_loading"));
        }
        disposables.add(
            tokenService.getToken(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                    (GetTokenResponse it) -> onTokenLoaded(loading, it),
                    (Throwable e) -> onTokenError(loading, e)
                )
        );
    }

    /**
     * Returns the text after the last slash: "branch/1/Entrance_QR_Reader" gives
     * "Entrance_QR_Reader". If there is no slash, lastIndexOf returns -1, so the whole topic comes
     * back.
     */
    String lastPathSegment(String topic) {
        return topic.substring(topic.lastIndexOf("/") + 1);
    }

    String formatToken(OnboardingFlow mode, String token) {
        return switch (mode) {
            // Adds a space after every full group of four characters: "ABCDEFGHIJ" becomes "ABCD
            // EFGH IJ", and "ABCDEFGH" becomes "ABCD EFGH " with a trailing space.
            case BUYBOX -> token.replaceAll("(.{4})", "$1 ");
            case WUERTH24_CHECKOUT_GUIDE -> Strings.get("scan_and_go_checkout_token_message");
            default -> null;
        };
    }

    TokenSize tokenSize(OnboardingFlow mode) {
        return switch (mode) {
            case BUYBOX -> TokenSize.SMALL;
            case BUYBOX_LOGIN_CREDENTIALS -> TokenSize.MEDIUM;
            default -> TokenSize.LARGE;
        };
    }

    String tokenTitle(OnboardingFlow mode) {
        return (mode == OnboardingFlow.WUERTH24_CHECKOUT_GUIDE)
            ? Strings.get("scan_and_go_checkout_token_title")
            : null;
    }

    void showStartFendeMexDialog() {
        view.showConfirmation(
            Strings.get("branch_start_scan_and_go"),
            Strings.get("scan_and_go_start_from_qr_code"),
            Strings.get("scan_and_go_start_from_qr_code_positive_text"),
            Strings.get("STR_Cancel")
        );
    }

    /**
     * Tracking and dismissing the scanner happen before parsing, so even a message that cannot be
     * parsed closes the scanner. A JsonSyntaxException is only printed.
     */
    void handleQrReaderMessage(String message, String topic, String branchId) {
        final var source = lastPathSegment(topic);
        analytics.trackQrCode(branchId, topic, source);
        view.dismissScanner();
        try {
            QRReaderMQTTResponse res = new Gson().fromJson(message, QRReaderMQTTResponse.class);
            Branch branch = branchRepository.getBranch(branchId);
            // A null result, as Gson returns for empty input, or missing customer data, counts as
            // no access. Access is granted only when the access value is exactly 1.
            boolean hasAccess = res != null && res.getCustomerData() != null
                && res.getCustomerData().getAccess() == 1;
            boolean allow = hasAccess && branch.isSelfCheckoutApp();
            if (allow) {
                // Any source other than the three reader names listed does nothing.
                switch (source) {
                    case "Entrance_QR_Reader", "Showroom_QR_Reader" -> showStartFendeMexDialog();
                    case "Scan_Area_QR_Reader" -> openScanAreaScreen(branchId);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    void openScanAreaScreen(String branchId) {
        view.openScanArea(branchId);
    }

    @Override
    public void disconnect() {
        mqttClient.disconnect();
    }

    @Override
    public void stop() {
        // Sets the timer to null so that the next start creates a new one. clear() cancels the
        // pending requests but keeps the composite usable, unlike dispose() in destroy.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
        refreshTimer = null;
        disposables.clear();
    }

    @Override
    public void showDialog(String token, final String id, final OnboardingFlow mode) {
        this.storeId = id;
        this.mode = mode;
        this.tokenTime = clock.now();

        var size = tokenSize(mode);
        var title = tokenTitle(mode);
        var message = formatToken(mode, token);
        view.showToken(token, size);
        view.showTokenInfo(title, message);
    }

    @Override
    public void destroy() {
        // After dispose, the composite disposes any subscription added later, so loads started
        // afterwards have no effect.
        disposables.dispose();
    }

    @Override
    public void showTitle(String branchId) {
        // A null or empty branch id skips the store info request and the MQTT setup entirely.
        if (branchId == null || branchId.isEmpty()) {
            return;
        }
        Branch branch = branchRepository.getBranch(branchId);
        boolean showToken = branch.isWuerth24();
        if (showToken) {
            disposables.add(
                storeInfoService.getStoreInfo(branchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe(
                        (FendeMexGetStoreInfoResponse it) -> onStoreInfoLoaded(branchId, branch, it),
                        Throwable::printStackTrace
                    )
            );
        }
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void start() {
        analytics.trackScreen("OpenToken");
        // Any earlier timer is cancelled first, so repeated start calls never leave two refresh
        // timers running. The first silent reload fires 110000 ms after start, then every 110000
        // ms.
        if (mode == OnboardingFlow.WUERTH24 || mode == OnboardingFlow.WUERTH24_CHECKOUT_GUIDE) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
            }
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread; loadToken moves the request to io and
                        // the callbacks to the main thread.
                        loadToken(false);
                    }
                },
                110000,
                110000
            );
            // Example: if the token was shown 200 s ago, elapsed is 200 and the token reloads at
            // once with progress. If it is 40 s old, nothing happens now and the first timer
            // refresh comes 110 s after start, when the token is 150 s old.
            var elapsed = Seconds.secondsBetween(tokenTime, clock.now()).getSeconds();
            if (elapsed >= 110) {
                loadToken(true);
            }
        }
    }
}
