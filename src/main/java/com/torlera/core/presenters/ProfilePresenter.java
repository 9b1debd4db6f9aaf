/*
 * Drives the profile screen: when started while logged in, it builds the display items from the
 * login response, company config and stored picture, shows them, then fetches the profile picture
 * and the quotation and approval-cart counts in the background and patches single rows in place
 * through findItemIndex and updateItem. Item clicks are routed by comparing the item title with
 * localized strings. Picture changes go through a camera or gallery permission check, then an
 * upload or removal, and each ends in saveProfilePicture, which writes the picture preference and
 * redraws item 0. Picture requests live in requestSubscriptions, which stop and logout clear,
 * while count requests live in countSubscriptions and run until destroy; all results arrive on the
 * main scheduler.
 */
package com.torlera.core.presenters;

import ui.ProfileScreen;

import cc.Presenter;
import common.PresenterLifecycle;
import common.Strings;

import com.torlera.core.helpers.converters.ProfileItemsConverter;
import com.torlera.core.models.services.FileUploadResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.RemoveProfilePictureResponse;
import com.torlera.core.models.views.ProfileDisplayItem;
import com.torlera.core.models.views.ProfilePictureDialogAction;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ReclamationService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.AnalyticsTracker;
import com.torlera.core.services.ProfilePictureService;
import com.torlera.core.services.QuotationsService;

import common.BackgroundScheduler;
import common.NumberFormatter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import platform.CameraAvailability;
import platform.DefaultProfileImage;
import platform.PermissionChecker;
import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

public class ProfilePresenter implements ProfileView, Presenter {

    /**
     * Set when the contracts screen is opened and consumed by the next start(), so the contracts
     * row's label is worked out again when the user comes back.
     */
    private boolean contractsHighlightPending = false;

    private final LoginService loginService;
    private final ProfileScreen view;
    private final ConfigService configService;
    private final ProfileItemsConverter profileItemsConverter;
    private final ReclamationService reclamationService;
    private final TrackingService trackingService;
    private final PreferencesStore preferences;
    private final AnalyticsTracker featureToggles;
    private final DefaultProfileImage defaultProfileImage;
    private final ProfilePictureService profilePictureService;
    private final NumberFormatter numberFormatter;
    private final PermissionChecker permissionHandler;
    private final CameraAvailability cameraAvailability;
    private final QuotationsService quotationsService;

    /**
     * Current display items, or null before a logged-in load and after logout; findItemIndex
     * treats null as having no rows, so count results that arrive then change nothing.
     */
    private List items;
    /**
     * Picture fetch, upload and removal requests; stop and logout clear this container rather than
     * dispose it, so it can take new requests on the next load.
     */
    private final CompositeDisposable requestSubscriptions;
    /**
     * Count requests are kept apart so stop() leaves them running; only destroy disposes them.
     */
    private final CompositeDisposable countSubscriptions;

    public ProfilePresenter(ProfileScreen view,
                            LoginService loginService,
                            ConfigService configService,
                            ReclamationService reclamationService,
                            ProfileItemsConverter profileItemsConverter,
                            PermissionChecker permissionHandler,
                            TrackingService trackingService,
                            CameraAvailability cameraAvailability,
                            PreferencesStore preferences,
                            AnalyticsTracker featureToggles,
                            ProfilePictureService profilePictureService,
                            NumberFormatter numberFormatter,
                            DefaultProfileImage defaultProfileImage,
                            QuotationsService quotationsService) {
        this.view = view;
        this.loginService = loginService;
        this.configService = configService;
        this.reclamationService = reclamationService;
        this.profileItemsConverter = profileItemsConverter;
        this.permissionHandler = permissionHandler;
        this.trackingService = trackingService;
        this.cameraAvailability = cameraAvailability;
        this.preferences = preferences;
        this.featureToggles = featureToggles;
        this.defaultProfileImage = defaultProfileImage;
        this.profilePictureService = profilePictureService;
        this.numberFormatter = numberFormatter;
        this.quotationsService = quotationsService;

        this.requestSubscriptions = new CompositeDisposable();
        this.countSubscriptions = new CompositeDisposable();
    }

    /**
     * Sets the label from the contracts feature flag, or to an empty string when the flag is off,
     * and redraws only that row; nothing happens if no row has the contracts title.
     */
    private void highlightContractsItem() {
        int highlightIndex = findItemIndex(Strings.get("profile_contracts"));
        if (highlightIndex > -1) {
            ProfileDisplayItem profileDisplayItem = (ProfileDisplayItem) items.get(highlightIndex);
            profileDisplayItem.setHighlightLabel(featureToggles.isNewFeature("contracts") ? Strings.get("new_feature_label") : "");
            view.updateItem(profileDisplayItem, highlightIndex);
        }
    }

    private void showLoginNecessaryDialog() {
        view.showLoginNecessary(Strings.get("appworld_login_necessary_heading"), Strings.get("profile_login_necessary"), Strings.get("login_title"));
    }

    /**
     * Linear search for an exact title match that skips rows with a null title; it returns the
     * first matching index, or -1 when items is null or nothing matches.
     */
    private int findItemIndex(String title) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (((ProfileDisplayItem) items.get(i)).getTitle() != null && ((ProfileDisplayItem) items.get(i)).getTitle().equals(title)) {
                return i;
            }
        }

        return -1;
    }

    private List loadItems() {
        // The stored picture, or an empty string if none is stored, goes to the converter together
        // with the login response and company config.
        String preferencesDefaultProfileImageBase64 = preferences.getString("preferences_default_profile_image", "");
        return profileItemsConverter.convert(loginService.getLoginResponse(), configService.getCompanyConfig(), preferencesDefaultProfileImageBase64);
    }

    private PermissionChecker.PermissionListener cameraPermissionListener() {
        return isGranted -> onCameraPermissionResult(isGranted);
    }

    private PermissionChecker.PermissionListener galleryPermissionListener() {
        return isGranted -> onGalleryPermissionResult(isGranted);
    }

    private void subscribeProfilePicture() {
        // Errors are only printed, so the screen keeps whatever picture the converter put into the
        // items.
        this.requestSubscriptions.add(profilePictureService.getProfilePicture()
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(string -> onProfilePictureLoaded((String) string),
                        throwable -> ((Throwable) throwable).printStackTrace()));
    }
    private void subscribeCounts() {
        // Each count updates its own row, and the two are separate subscriptions, so a failure in
        // one does not cancel the other.
        this.countSubscriptions.add(quotationsService.getCount()
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(integer -> updateQuotationsCount((Integer) integer),
                        throwable -> ((Throwable) throwable).printStackTrace()));

        this.countSubscriptions.add(reclamationService.getCount()
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(integer -> updateApprovalCartsCount((Integer) integer),
                        throwable -> ((Throwable) throwable).printStackTrace()));
    }

    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            view.openCamera();
        } else {
            // On denial the explanation dialog gets openAppSettings as its action, so the user can
            // grant the permission in the settings.
            view.showPermissionExplanation(Strings.get("branchoverlay_permission_expl_title"),
                    Strings.get("profile_picture_permission"), view::openAppSettings);
        }
    }

    private void onGalleryPermissionResult(boolean granted) {
        if (granted) {
            view.openGallery();
        } else {
            view.showPermissionExplanation(Strings.get("branchoverlay_permission_expl_title"),
                    Strings.get("profile_picture_gallery_permission"), view::openAppSettings);
        }
    }

    // An empty picture falls back to the default image; an unchanged one is not stored again.
    private void onProfilePictureLoaded(String customerProfileImageBase64) {
        String defaultProfileImageBase64 = preferences.getString("preferences_default_profile_image", "");
        // Example: an empty result stores and shows the bundled default image, while a result
        // equal to the stored value apart from surrounding whitespace changes nothing.
        if (customerProfileImageBase64.isEmpty()) {
            saveProfilePicture(defaultProfileImage.getBase64());
        } else if (!customerProfileImageBase64.trim().equals(defaultProfileImageBase64.trim())) {
            saveProfilePicture(customerProfileImageBase64);
        }
    }

    private void onProfilePictureRemoved(RemoveProfilePictureResponse removeProfilePictureResponse) {
        // Success alone resets the stored and shown picture to the bundled default.
        trackingService.trackProfilePictureRemoved();
        view.hideLoading();
        saveProfilePicture(defaultProfileImage.getBase64());
    }

    private void onProfilePictureRemoveError(Throwable throwable) {
        view.hideLoading();
        view.showErrorMessage(Strings.get("profile_picture_remove_error_message"));
        throwable.printStackTrace();
    }

    private void onProfilePictureUploaded(int size, String customerProfileImageBase64, FileUploadResponse fileUploadResponse) {
        // size is used only for tracking; the picture is stored and shown only after the upload
        // succeeds, so a failed upload keeps the old one.
        trackingService.trackProfilePictureUploaded(numberFormatter.format(size));
        saveProfilePicture(customerProfileImageBase64);
        view.hideLoading();
    }

    private void onProfilePictureUploadError(Throwable throwable) {
        throwable.printStackTrace();
        view.hideLoading();
        view.showErrorMessage(Strings.get("profile_picture_upload_error"));
    }

    @Override
    public void onProfileItemClicked(ProfileDisplayItem profileDisplayItem) {
        String title = profileDisplayItem.getTitle();
        if (Strings.get("profile_orders_and_tracing").equals(title)) {
            view.openOrders();
        } else if (Strings.get("productsearch_lastviewed").equals(title)) {
            view.openLastViewed();
        } else if (Strings.get("mywuerth_mainitem_templates").equals(title)) {
            view.openTemplates();
        } else if (Strings.get("dashboard_favorites").equals(title)) {
            view.openFavorites();
        } else if (Strings.get("dashboard_abmelden").equals(title)) {
            // Items are cleared first so count results still arriving find no row to patch; then
            // picture requests are cancelled and the stored picture is reset to the bundled
            // default, so the next session does not start with this user's picture.
            items = null;

            this.requestSubscriptions.clear();
            trackingService.trackLogout();
            loginService.logout();
            preferences.putString("preferences_default_profile_image", defaultProfileImage.getBase64());

            view.showItems(new ArrayList());
            showLoginNecessaryDialog();
        } else if (Strings.get("profile_contacts").equals(title)) {
            view.openContacts();
        } else if (Strings.get("applicationsworlds_title").equals(title)) {
            view.openApplicationWorlds();
        } else if (Strings.get("profile_recommendations").equals(title)) {
            view.openRecommendations();
        } else if (Strings.get("approval_carts").equals(title)) {
            view.openApprovalCarts();
        } else if (Strings.get("mywuerth_mainitem_product_topseller").equals(title)) {
            view.openTopseller();
        } else if (Strings.get("profile_customer_card").equals(title)) {
            view.openCustomerCard();
        } else if (Strings.get("profile_contracts").equals(title)) {
            // Remembered so that start() refreshes the contracts label when this screen shows
            // again.
            contractsHighlightPending = true;
            view.openContracts();
        } else if (Strings.get("profile_subscriptions").equals(title)) {
            view.openSubscriptions();
        } else if (Strings.get("profile_quotations").equals(title)) {
            view.openQuotations();
        } else if (Strings.get("profile_reclamations").equals(title)) {
            view.openReclamations(buildComplaintUrl());
        } else if (Strings.get("profile_receipts").equals(title)) {
            view.openReceipts();
        } else if (Strings.get("customer_loyalty_program_name").equals(title)) {
            openLoyaltyProgram();
        }
    }

    @Override
    public void onProfilePictureActionSelected(int action) {
        // Any action value other than camera or gallery, not just the remove constant, leads to
        // the removal confirmation.
        if (action == PROFILE_PICTURE_DIALOG_ACTION_FROM_CAMERA) {
            // The camera opens at once if the permission is already granted; otherwise the result
            // of the request comes back through cameraPermissionListener.
            if (permissionHandler.isGranted(PermissionChecker.Permission.CAMERA)) {
                view.openCamera();
            } else {
                permissionHandler.requestPermission(Strings.get("profile_picture_permission"),
                        PermissionChecker.Permission.CAMERA, cameraPermissionListener());
            }
        } else if (action == PROFILE_PICTURE_DIALOG_ACTION_FROM_GALLERY) {
            if (permissionHandler.isGranted(PermissionChecker.Permission.PHOTOS)) {
                view.openGallery();
            } else {
                permissionHandler.requestPermission(Strings.get("profile_picture_gallery_permission"),
                        PermissionChecker.Permission.PHOTOS, galleryPermissionListener());
            }
        } else {
            view.showRemovePictureConfirmation(Strings.get("profile_picture_remove_confirm_title"),
                    Strings.get("profile_picture_remove_confirm_message"),
                    Strings.get("STR_confirm_delete"),
                    Strings.get("STR_Cancel"));
        }
    }

    // Complaint form URL prefilled with the logged-in user's data.
    String buildComplaintUrl() {
        // Reads user and customer fields from the current login response, so it only gives a
        // result while a user is logged in.
        LoginResponse loginResponse = loginService.getLoginResponse();
        return "https://www.complaints.example/rn/reklamation/?source=app&customerID=" +
                loginResponse.getUser().getCustomerID() +
                "&firstName=" +
                loginResponse.getUser().getFirstName() +
                "&lastName=" +
                loginResponse.getUser().getLastName() +
                "&email=" +
                loginResponse.getCustomer().getCommunication().getEmail();
    }

    void openLoyaltyProgram() {
        String loyaltyStatus = loginService.getLoginResponse().getSettings().getCustomerLoyaltyProgramStatus();
        // Only the exact status REGISTRATION_POSSIBLE leads to registration; any other value, null
        // included, opens the program itself.
        if ("REGISTRATION_POSSIBLE".equals(loyaltyStatus)) {
            view.openLoyaltyProgramRegistration();
        } else {
            view.openLoyaltyProgram();
        }
    }

    @Override
    public void uploadProfilePicture(String customerProfileImageBase64, int size) {
        // Either the success or the error handler hides the loading indicator; if stop() clears
        // the request first, neither of them runs.
        view.showLoading();

        this.requestSubscriptions.add(profilePictureService.upload(customerProfileImageBase64)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(fileUploadResponse -> onProfilePictureUploaded(size, customerProfileImageBase64, (FileUploadResponse) fileUploadResponse),
                        throwable -> onProfilePictureUploadError((Throwable) throwable)));
    }

    /**
     * Action values passed back from the picture dialog to onProfilePictureActionSelected.
     */
    final static int PROFILE_PICTURE_DIALOG_ACTION_FROM_CAMERA = 0;
    final static int PROFILE_PICTURE_DIALOG_ACTION_FROM_GALLERY = 1;
    final static int PROFILE_PICTURE_DIALOG_ACTION_REMOVE = 2;

    /**
     * True when no picture is stored or the stored one equals the bundled default;
     * showPictureOptions then leaves out the remove option.
     */
    boolean hasDefaultProfilePicture() {
        String preferencesDefaultProfileImageBase64 = preferences.getString("preferences_default_profile_image", "");
        String defaultProfileImageBase64 = defaultProfileImage.getBase64();
        return "".equals(preferencesDefaultProfileImageBase64)
                || defaultProfileImageBase64.equals(preferencesDefaultProfileImageBase64);
    }

    @Override
    public void stop() {
        // Cancels picture requests only; the counts keep updating until destroy.
        this.requestSubscriptions.clear();
    }

    @Override
    public void onViewPaused() {
        view.pause();
    }

    @Override
    public void onStart() {
        // Registers first, then starts the count requests and loads the profile; each call
        // subscribes to the counts again.
        PresenterLifecycle.register(this);

        subscribeCounts();
        loadProfile();
    }

    @Override
    public void destroy() {
        PresenterLifecycle.unregister(this);

        // Unlike clear, dispose makes each container dispose anything added to it later, so
        // requests started after this are cancelled at once.
        this.requestSubscriptions.dispose();
        this.countSubscriptions.dispose();
    }

    @Override
    public void onRefresh(String customerProfileImageBase64){
        // Reloads only when no items are shown, as after logout or after a start while logged out.
        if (items == null) {
            loadProfile();
        }
    }

    @Override
    public void onNavigationBack() {
        view.navigateBack();
    }

    /**
     * This clears the screen, cancels pending picture requests (and their progress) and prompts
     * for login. It leaves the stored picture unchanged.
     */
    @Override
    public void onLogout() {
        items = null;
        this.requestSubscriptions.clear();
        view.hideLoading();
        view.showItems(new ArrayList());
        showLoginNecessaryDialog();
    }

    @Override
    public void start() {
        trackingService.trackPage("Profile");

        // The flag is reset before the highlight runs, so each visit to contracts refreshes the
        // label only once.
        if (contractsHighlightPending){
            contractsHighlightPending = false;
            highlightContractsItem();
        }
    }

    private void loadProfile() {
        // When logged out, items stay null, so count and picture updates have no row to patch.
        if (!loginService.isLoggedIn()) {
            showLoginNecessaryDialog();
        } else {
            // Items are shown and highlighted before the picture request starts, because
            // saveProfilePicture writes into item 0.
            items = loadItems();
            view.showItems(items);
            highlightContractsItem();

            subscribeProfilePicture();
        }
    }

    private void updateApprovalCartsCount(int count) {
        setItemNumberIndicator(count, "approval_carts");
    }

    private void setItemNumberIndicator(int count, String key) {
        // Finds the row by the localized title for the given key and sets its badge; if there is
        // no such row, nothing is updated.
        int index = findItemIndex(Strings.get(key));
        if (index > -1) {
            ProfileDisplayItem profileDisplayItem = (ProfileDisplayItem) items.get(index);
            profileDisplayItem.setNumberIndicator(count);
            view.updateItem(profileDisplayItem, index);
        }
    }

    // The first item is the profile header that shows the picture.
    private void saveProfilePicture(String customerProfileImageBase64) {
        // Needs items to be loaded and non-empty, because the picture row is read at index 0.
        preferences.putString("preferences_default_profile_image", customerProfileImageBase64);
        final ProfileDisplayItem profileDisplayItem = (ProfileDisplayItem) items.get(0);
        profileDisplayItem.setPictureBase64(customerProfileImageBase64);
        view.updateItem(profileDisplayItem, 0);
    }

    private void updateQuotationsCount(int count) {
        setItemNumberIndicator(count, "profile_quotations");
    }

    @Override
    public void showPictureOptions() {
        // Example: with no camera and no custom picture stored, only the gallery option is
        // offered; with a camera and a custom picture, all three appear in the order camera,
        // gallery, remove.
        List<ProfilePictureDialogAction> options = new ArrayList();
        if (cameraAvailability.isAvailable()) {
            options.add(new ProfilePictureDialogAction(Strings.get("profile_picture_source_camera"), PROFILE_PICTURE_DIALOG_ACTION_FROM_CAMERA));
        }
        options.add(new ProfilePictureDialogAction(Strings.get("profile_picture_source_gallery"), PROFILE_PICTURE_DIALOG_ACTION_FROM_GALLERY));
        if (!hasDefaultProfilePicture()) {
            options.add(new ProfilePictureDialogAction(Strings.get("profile_picture_remove"), PROFILE_PICTURE_DIALOG_ACTION_REMOVE));
        }

        view.showPictureSourceDialog(options);
    }

    @Override
    public void removeProfilePicture() {
        // On success the stored picture goes back to the default; on failure an error message is
        // shown and the picture is kept.
        view.showLoading();

        this.requestSubscriptions.add(profilePictureService.remove()
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(removeProfilePictureResponse -> onProfilePictureRemoved((RemoveProfilePictureResponse) removeProfilePictureResponse),
                        throwable -> onProfilePictureRemoveError((Throwable) throwable)));
    }
}
