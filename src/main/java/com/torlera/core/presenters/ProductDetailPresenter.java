/*
 * Presents a product or model detail screen: it loads details through the model loader or the
 * product loader, renders the returned display items, and reports views and actions to tracking.
 * User actions arrive through the callback methods and start asynchronous work for the cart,
 * favorites, packaging units, filters and subscriptions; each result is handled on the main thread
 * and updates the screen. The current navigation target, filter and amount selections live in
 * detailState, and named flags in trackingFlags decide which tracking calls and last-viewed
 * records run again after a reload. trackEvent must run first because it stores the target that
 * later calls read, and destroy ends all pending work.
 */
package com.torlera.core.presenters;

import common.AccessoryCallback;
import common.AmountFormatter;
import common.AuthStateListener;
import common.BackgroundScheduler;
import common.EventBusProvider;
import common.DisplayMapper;
import common.ErrorMapper;
import common.ImageResolver;
import common.NavigationTarget;
import common.PresenterCallback;
import common.PresenterLifecycle;
import common.ProductDataStore;
import common.ProductDetailState;
import common.Strings;
import common.FlagStore;
import common.ViewGroupReference;

import com.torlera.core.helpers.converters.ScalePriceMapper;
import com.torlera.core.models.database.LastViewedModel;
import com.torlera.core.models.presenters.AmountSelectionParams;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.services.AddFavoriteResponse;
import com.torlera.core.models.services.GetFavoritesResponse;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.services.IsFavoriteResponse;
import com.torlera.core.models.services.helpers.QuantityUnit;
import com.torlera.core.models.usecases.AddToCartParams;
import com.torlera.core.models.usecases.AddToCartResult;
import com.torlera.core.models.usecases.GetModelFilterStatusParams;
import com.torlera.core.models.usecases.GetModelFilterStatusResult;
import com.torlera.core.models.usecases.GetPackagingUnitsParams;
import com.torlera.core.models.usecases.GetProductDetailResult;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.BetterProductDetailDisplayItem;
import com.torlera.core.models.views.ContactPoint;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.Recommendation;
import com.torlera.core.services.EmptyIcon;
import com.torlera.core.services.FavoritesRepository;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.RecommendationService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserService;

import app.checkout.AddToCartUseCase;
import usecases.ModelDetailLoader;
import usecases.ModelFilterStatusLoader;
import app.checkout.PackagingUnitsUseCase;
import app.checkout.ProductDetailLoader;

import views.ProductDetailScreen;

import navigation.BranchEntryPoint;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProductDetailPresenter implements ProductDetailView, AccessoryCallback, PresenterCallback, AuthStateListener {
    private static final Logger logger = Logger.getLogger(ProductDetailPresenter.class.getName());
    private final ProductDetailScreen screen;
    private final TrackingService trackingService;
    private final ConfigService configService;
    private final FavoritesRepository favoritesRepository;
    /**
     * Receives one last-viewed record per unlocked load through recordLastViewed.
     */
    private final EmptyIcon lastViewedStore;
    private final LoginService loginService;
    private final RecommendationService recommendationService;
    private final UserService userService;
    private final ProductDetailLoader productDetailLoader;
    private final ModelDetailLoader modelDetailLoader;
    private final PackagingUnitsUseCase packagingUnitsLoader;
    private final ModelFilterStatusLoader modelFilterStatusLoader;
    private final AddToCartUseCase addToCartUseCase;
    private final ScalePriceMapper scalePriceMapper;
    private final ImageResolver imageResolver;
    private final ProductDataStore productDataStore;
    /**
     * Named flags shared across reloads. The lock flags stop last-viewed records and not-separable
     * tracking from repeating, and the should-track flags ask for view tracking on the next load.
     */
    private final FlagStore trackingFlags;
    /**
     * Holds the current target, favorite state, amount and filter selections and the latest
     * display items; most handlers read the target from here instead of taking it as a parameter.
     */
    private final ProductDetailState detailState;
    /**
     * Subscriptions for user actions such as cart, favorites, packaging units, subscriptions and
     * filter status; start clears them and destroy disposes them.
     */
    private final CompositeDisposable actionDisposables;
    /**
     * Subscriptions for detail loads only, kept apart so a filter change or a redirect can drop a
     * pending load without cancelling user actions.
     */
    private final CompositeDisposable detailDisposables;

    public ProductDetailPresenter(ProductDetailScreen screen,
                                  TrackingService trackingService,
                                  ConfigService configService,
                                  FavoritesRepository favoritesRepository,
                                  EmptyIcon lastViewedStore,
                                  LoginService loginService,
                                  RecommendationService recommendationService,
                                  UserService userService,
                                  ProductDetailLoader productDetailLoader,
                                  ModelDetailLoader modelDetailLoader,
                                  PackagingUnitsUseCase packagingUnitsLoader,
                                  ModelFilterStatusLoader modelFilterStatusLoader,
                                  AddToCartUseCase addToCartUseCase,
                                  ScalePriceMapper scalePriceMapper,
                                  ImageResolver imageResolver,
                                  ProductDataStore productDataStore,
                                  FlagStore trackingFlags,
                                  ProductDetailState detailState) {
        this.actionDisposables = new CompositeDisposable();
        this.detailDisposables = new CompositeDisposable();
        this.screen = screen;
        this.trackingService = trackingService;
        this.configService = configService;
        this.favoritesRepository = favoritesRepository;
        this.lastViewedStore = lastViewedStore;
        this.loginService = loginService;
        this.recommendationService = recommendationService;
        this.userService = userService;
        this.productDetailLoader = productDetailLoader;
        this.modelDetailLoader = modelDetailLoader;
        this.packagingUnitsLoader = packagingUnitsLoader;
        this.modelFilterStatusLoader = modelFilterStatusLoader;
        this.addToCartUseCase = addToCartUseCase;
        this.scalePriceMapper = scalePriceMapper;
        this.imageResolver = imageResolver;
        this.productDataStore = productDataStore;
        this.trackingFlags = trackingFlags;
        this.detailState = detailState;
    }

    @Override
    public void showList(List prices, String trackingLabelKey) {
        // Tracking is sent before the sheet opens; the raw price list is converted to display rows
        // by scalePriceMapper.
        trackingService.trackScaledPrices(trackingLabelKey, "productdetail");
        screen.showScalePrices(Strings.get("scale_price"),
                Strings.get("productdetail_scaled_prices_footer_text"),
                scalePriceMapper.toScalePrices(prices));
    }

    @Override
    public void showTitledMessage(String number, String navParams) {
        // navParams wins when both values are present, the model number is used only when
        // navParams is null, and nothing happens when both are null.
        if (navParams == null && number != null) {
            trackingService.trackProductSelect("model", number);
            screen.showContactInfo(productDataStore.forModel(number));
        } else if (navParams != null) {
            trackingService.trackProductSelect("product", navParams);
            screen.showContactInfo(productDataStore.forProduct(navParams));
        }
    }

    @Override
    public void trackEvent(NavigationTarget target) {
        // Entry point for the screen. It registers the presenter, stores the target and attaches
        // to the state before the first load, so later handlers that read detailState.getTarget()
        // find it; destroy undoes the registration.
        PresenterLifecycle.register(this);
        detailState.setTarget(target);
        detailState.attach(this);
        screen.setTitle(Strings.get("STR_ProductView_Add_To_Cart"));
        screen.showAvailabilityLoading();
        loadProduct(target, LoadMode.SKELETON);
    }

    @Override
    public void showRecommendation(Recommendation recommendation) {
        trackingService.trackSelectContent("model");
        // The recommendation click is reported with its three identifiers before the model screen
        // is opened for the recommendation id.
        recommendationService.trackRecommendationClick(recommendation.getId(),
                recommendation.getIdentifier2(),
                recommendation.getIdentifier3());
        NavigationTarget target = NavigationTarget.forModel(recommendation.getId(), "CS002");
        screen.openTarget(target);
    }

    @Override
    public void showDialog(String ean,
                           String productNumber,
                           String categoryId,
                           String mediaCode,
                           int amount) {
        // Builds cart parameters for the main product with source "product"; the request itself
        // runs through addToCart.
        AddToCartParams params = new AddToCartParams()
                .setEan(ean)
                .setProductNumber(productNumber)
                .setMediaCode(mediaCode)
                .setSource("product")
                .setCategoryId(categoryId)
                .setAmount(amount);

        addToCart(params);
    }

    @Override
    public void openUrl(String url) {
        trackingService.trackCopy(url);
        screen.copyToClipboard(url);
        // The localized text is passed through MessageFormat with the copied url as its first
        // argument.
        screen.showToast(MessageFormat.format(Strings.get("clipboard_copied_successfull"), url));
    }

    @Override
    public void showButton(BetterProductDetailDisplayItem.Button.ButtonActionType actionType,
                           String categoryId) {
        // Only these three action types are handled; any other type does nothing.
        if (actionType == BetterProductDetailDisplayItem.Button.ButtonActionType.SIMILAR_PRODUCTS) {
            screen.openProductList(categoryId, null, "CS004");
            trackingService.trackSelectContent("model");
        } else if (actionType == BetterProductDetailDisplayItem.Button.ButtonActionType.NEAREST_BRANCH) {
            screen.openBranch(BranchEntryPoint.PRODUCT_DETAIL, categoryId);
        } else if (actionType == BetterProductDetailDisplayItem.Button.ButtonActionType.ADD_TO_ORDER_TEMPLATE) {
            // Uses the quantity of the stored target, so trackEvent must have set a target before
            // this button is used.
            int amount = detailState.getTarget().getQuantity();
            screen.addToOrderTemplate(categoryId, amount);
        }
    }

    @Override
    public void showKeyValue(String productNumber, String categoryId) {
        NavigationTarget target = NavigationTarget.forProduct(productNumber, categoryId);
        screen.openTarget(target);
        trackingService.trackSelectContent("product");
    }

    @Override
    public void hideLoading() {
        screen.hideLoadingState();
    }

    @Override
    public void showSection(String categoryId,
                            BetterProductDetailDisplayItem.TitleDescriptionDisplayItem item) {
        // The three text sections share one HTML view; action types not listed fall into the empty
        // default and are ignored.
        switch (item.getActionType()) {
            case DESCRIPTION:
            case APPLICATION_DESCRIPTION:
            case TECHNICAL_DATA:
                screen.showHtmlContent(item.getOptionalHTMLContent());
                break;
            case DOCUMENTS:
                screen.openDocuments(categoryId);
                break;
            case PRODUCT_LINKS:
                screen.showProductLinks(item.getOptionalProducts());
                break;
            default:
        }
    }

    @Override
    public void setChecked(String modelNumber, boolean checked) {
        // A null model number is ignored before any state changes.
        if (modelNumber == null) return;
        // The favorite label is flipped at once, before the request finishes; onFavoriteAddError
        // resets it to false and onFavoriteListError resets it to true when the request fails.
        updateFavoriteState(!checked);
        // checked means the model is currently a favorite. That case removes the matching entry
        // of the favorites list; the other case adds the model.
        if (checked) {
            loadFavorites(modelNumber);
        } else {
            addFavorite(modelNumber);
        }
    }

    @Override
    public void showAddToCart(String productNumber,
                              String title,
                              String imageUrl,
                              int amount,
                              NavigationTarget target) {
        // Tracking takes the product number and catalog id from the target, not from the
        // productNumber parameter, which is only used to open order details.
        trackingService.trackAddToCart(target.getProductNumber(),
                target.getCatalogId(),
                imageUrl,
                amount);
        // The config flag decides between the extended order history screen and the plain order
        // details screen.
        if (configService.getConfig().isOrderHistoryExtended()) {
            screen.openExtendedOrderHistory(title);
        } else {
            screen.openOrderDetails(productNumber, title);
        }
    }

    @Override
    public void addAccessoryToCart(Recommendation recommendation) {
        // Accessories are added with only a product number, a media code and the "accessories"
        // source; no amount is set here.
        AddToCartParams params = new AddToCartParams()
                .setProductNumber(recommendation.getId())
                .setMediaCode("CS006B")
                .setSource("accessories");
        addToCart(params);
    }

    @Override
    public void openRecommendation(Recommendation recommendation) {
        NavigationTarget target = NavigationTarget.forProduct(recommendation.getId(), "CS006B");
        screen.openTarget(target);
        trackingService.trackSelectContent("product");
    }

    void addToCart(AddToCartParams params) {
        // The dialog opens before the request; both the result and the error handler hide it
        // again.
        screen.showLoadingDialog(Strings.get("loading_dialog_add_to_cart"));
        Observable<AddToCartResult> observable = addToCartUseCase.addToCart(params);
        actionDisposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(result -> onAddToCartResult(params, result),
                        error -> onAddToCartError(error)));
    }

    private void onAddToCartResult(AddToCartParams params, AddToCartResult result) {
        screen.hideLoadingDialog();
        // An unsuccessful result only hides the dialog and shows nothing else.
        if (result.isAddedSuccessfully()) {
            // For a discontinued article whose requested amount is above the available packaging
            // units, for example 5 requested and 3 available, an alert with the available quantity
            // replaces the success toast.
            if (result.isDiscontinuedArticle() && params.getAmount() > result.getAvailableQuantityInPackagingUnits()) {
                screen.showAlert(Strings.get("general_hint"),
                        com.torlera.core.helpers.converters.PackagingUnitMapper.toQuantityText(result.getAvailableQuantityInPackagingUnits()));
            } else {
                screen.showToast(Strings.get("productdetail_addedToCart"));
            }
            // Accessories are offered only for a non-null, non-empty list, with this presenter as
            // their callback, so their actions come back to addAccessoryToCart and
            // openRecommendation.
            if (result.getAccessoryDisplayItems() != null && !result.getAccessoryDisplayItems().isEmpty()) {
                trackingService.trackAccessoryShown();
                screen.showAccessories(result.getAccessoryDisplayItems(), this);
            }
        }
    }

    private void onAddToCartError(Throwable error) {
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        screen.showAlert(Strings.get("STR_Summary_ClickCollect_Error"),
                ErrorMapper.toMessage(error));
        screen.hideLoadingDialog();
    }

    void addFavorite(String modelNumber) {
        // Adds the model on the io scheduler and handles the response on the main thread; the
        // response body itself is not read.
        actionDisposables.add(favoritesRepository.addFavorite(modelNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(response -> onFavoriteAdded(modelNumber, response),
                        error -> onFavoriteAddError(error)));
    }

    private void onFavoriteAdded(String modelNumber, AddFavoriteResponse ignored) {
        NavigationTarget target = detailState.getTarget();
        if (target == null) return;
        // Tracking needs both a source id and a catalog id on the current target; without a target
        // nothing happens.
        if (target.getSourceId() != null && target.getCatalogId() != null) {
            trackingService.trackFavoriteAdded(target.getCatalogId(),
                    target.getSourceId(),
                    modelNumber,
                    "productdetail");
        }
    }

    private void onFavoriteAddError(Throwable error) {
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        // Undoes the optimistic label set in setChecked, which had marked the model as a favorite.
        updateFavoriteState(false);
    }

    void hideLoadingIndicator(LoadMode mode) {
        // SKELETON and DIALOG each toggle their own indicator; NONE shows and hides nothing.
        if (mode == LoadMode.SKELETON) {
            screen.hideSkeleton();
        } else if (mode == LoadMode.DIALOG) {
            screen.hideLoadingDialog();
        }
    }

    @Override
    public void showOption(String number,
                           String title,
                           String imageUrl,
                           int amount,
                           boolean deal) {
        // Only reports the option selection; the screen is not changed.
        trackingService.trackOptionSelected(number, title, imageUrl, amount, deal);
    }

    void openAmountSelection(AmountSelectionParams params) {
        AmountPickerDisplayItem item = AmountFormatter.toPickerItem(params);
        // The picker result goes to onAmountSelected, which checks the amount and reloads the
        // details.
        screen.showAmountPicker(item, selection -> onAmountSelected(selection));
    }

    void showLoadingIndicator(LoadMode mode) {
        if (mode == LoadMode.SKELETON) {
            screen.showSkeleton();
        } else if (mode == LoadMode.DIALOG) {
            // Mirrors hideLoadingIndicator, so every mode shown here is hidden there after a load
            // finishes or fails.
            screen.showLoadingDialog(Strings.get("applications_gluefinder_please_wait"));
        }
    }

    private static boolean matchesFavorite(String modelNumber, GetFavoritesResponse.Favorite favorite) {
        // A favorite matches when its number equals the model number exactly.
        return favorite.getNumber().equals(modelNumber);
    }

    private ObservableSource loadFavoriteOptional(List favorites) {
        // Only the first entry matching the model number is removed. An empty list yields an
        // empty Optional, so the subscriber still receives exactly one value.
        if (!favorites.isEmpty()) {
            return favoritesRepository.removeFavorite(((GetFavoritesResponse.Favorite) favorites.get(0)).getListItemID())
                    .map(favorite -> Optional.of(favorite));
        }
        return Observable.just(Optional.empty());
    }

    private void onFavoriteListed(String modelNumber,
                                  Optional favoriteOptional) {
        // Tracks only with a current target that has both source and catalog ids; the Optional
        // from the removal step does not change this.
        NavigationTarget target = detailState.getTarget();
        if (target == null) return;
        if (target.getSourceId() != null && target.getCatalogId() != null) {
            trackingService.trackFavoriteShown(target.getCatalogId(),
                    target.getSourceId(),
                    modelNumber,
                    "productdetail");
        }
    }

    private void onFavoriteListError(Throwable error) {
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        // Undoes the optimistic label set in setChecked, which had marked the model as no longer a
        // favorite.
        updateFavoriteState(true);
    }

    @Override
    public void start() {
        // clear disposes the pending subscriptions but leaves both composites usable for new work,
        // unlike dispose in destroy.
        actionDisposables.clear();
        detailDisposables.clear();
    }

    void loadProductWithDialog(NavigationTarget target) {
        loadProduct(target, LoadMode.DIALOG);
    }

    @Override
    public void showContacts(List points) {
        // A negative index means no entry is selected, so the list is not scrolled.
        int index = ViewGroupReference.findSelectedIndex(points);
        if (index > -1) {
            screen.scrollTo(index);
        }
    }

    private void onAmountSelected(AmountSelection selection) {
        // Zero or negative amounts show an alert and leave the stored selection and the details
        // unchanged.
        if (selection.getAmount() <= 0) {
            screen.showAlert(Strings.get("STR_ProductView_Amount_Incorrect_Title"),
                    Strings.get("STR_ProductView_Amount_Incorrect_Text"));
            return;
        }
        detailState.setAmountSelection(selection);
        // Reloads with NONE, so no indicator is shown and the loader gets a delay of 0.
        loadProduct(detailState.getTarget(), LoadMode.NONE);
    }

    void loadProduct(NavigationTarget target, LoadMode mode) {
        // Without product and model number the model is loaded with its catalog, group and filters
        boolean isModel = target.getProductNumber() == null && target.getModelNumber() == null;
        showLoadingIndicator(mode);
        // Model loads disable ordering and favorites until a product is known; product loads set
        // ordering from the subscription setting and fetch the favorite status alongside the
        // details.
        if (isModel) {
            screen.showAvailabilityLoading();
            screen.setFavoriteState(false, null);
            screen.setOrderEnabled(false);
        } else {
            screen.setOrderEnabled(isSubscriptionActive());
            loadFavoriteStatus(target.getModelNumber(), target.getProductNumber());
        }
        // Loads with a visible indicator pass 350 to the loader, for example SKELETON after
        // trackEvent; NONE after an amount selection passes 0.
        int delayMs = mode == LoadMode.NONE ? 0 : 350;
        Observable<GetProductDetailResult> detailObservable;
        if (isModel) {
            detailObservable = modelDetailLoader.fetchModelDetails(target.getCatalogId(),
                    target.getGroupId(),
                    target.getFilterMap(),
                    delayMs);
        } else {
            detailObservable = productDetailLoader.fetchProductDetails(target, delayMs);
        }
        // The load runs on the io scheduler and its result is handled on the main thread; the
        // subscription goes into detailDisposables so a filter change or redirect can cancel it.
        detailDisposables.add(detailObservable
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(result -> onProductDetailLoaded(target, mode, isModel, result),
                        error -> onProductDetailError(mode, error)));
    }

    private void onProductDetailLoaded(NavigationTarget target,
                                       LoadMode mode,
                                       boolean isModel,
                                       GetProductDetailResult result) {
        // When a category resolves to a single product, pending detail loads are dropped and the
        // details are loaded again as a product target with the same mode. The return skips
        // rendering the model result, and the nested load shows and later hides its own indicator.
        if (result.isOneProductForCategory()) {
            detailDisposables.clear();
            loadProduct(NavigationTarget.forProduct(result.getProductNumber(),
                    target.getCategoryId()), mode);
            return;
        }
        // Records and tracking run before the indicator is hidden; both are gated by
        // trackingFlags, so a reload does not repeat them unless flags were reset.
        recordLastViewed(result);
        trackProductView(result);
        hideLoadingIndicator(mode);
        // Model results store only name and display items; product results also update
        // availability and keep the whole result in the state.
        if (isModel) {
            detailState.setProductName(result.getName());
            detailState.setDisplayItems(result.getDisplayItems());
        } else {
            updateAvailability(result.getAvailabilityState());
            detailState.setProductResult(result);
        }
        updateVariations(result.isShowVariations(), result.getFilteredVariationsCount());
        updateSelectFilter(result.isShowSelectFilter());
        screen.showDisplayItems(result.getDisplayItems());
    }

    private void onProductDetailError(LoadMode mode, Throwable error) {
        // Any load failure hides the indicator for its mode, shows a retry error and disables
        // ordering.
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        hideLoadingIndicator(mode);
        ErrorText message = new ErrorText(
                "web_warning",
                Strings.get("unknown_error_title"),
                Strings.get("model_detail_error_loading_product"),
                Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"));
        screen.showError(message);
        screen.setOrderEnabled(false);
    }

    void updateAvailability(GetProductDetailResult.AvailabilityState availabilityState) {
        // The two checks are independent. ORDERABLE shows orderable and available stock; PENDING
        // shows unavailable plus the pending and loading views; any other state shows unavailable
        // with available stock and no pending view.
        if (availabilityState == GetProductDetailResult.AvailabilityState.ORDERABLE) {
            screen.showOrderable();
        } else {
            screen.showUnavailable();
        }
        if (availabilityState == GetProductDetailResult.AvailabilityState.PENDING) {
            screen.showAvailabilityLoading();
            screen.showPendingAvailability();
        } else {
            screen.hideAvailabilityPending();
            screen.showAvailableStock();
        }
    }

    void updateFavoriteState(boolean favorite) {
        // The favorite control is always shown here, with the label for the new state, and the
        // state store is updated to match.
        String label = DisplayMapper.favoriteLabel(favorite);
        screen.setFavoriteState(true, label);
        detailState.setFavorite(favorite);
    }

    void loadFavoriteStatus(String modelNumber, String productNumber) {
        // Boolean.TRUE.equals treats a null login state as logged out. Logged-out users get the
        // favorite control turned off with no label and no request; a failed request only prints
        // the stack trace and leaves the control as it was.
        if (Boolean.TRUE.equals(loginService.isLoggedIn())) {
            actionDisposables.add(favoritesRepository.isFavorite(modelNumber, productNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe(response -> onFavoriteStatusLoaded(response),
                            error -> {
                                error.printStackTrace();
                            }));
        } else {
            screen.setFavoriteState(false, null);
        }
    }

    private void onFavoriteStatusLoaded(IsFavoriteResponse response) {
        detailState.setFavorite(response.isFavorite());
        screen.setFavoriteState(true, DisplayMapper.favoriteLabel(response.isFavorite()));
    }

    void trackProductView(GetProductDetailResult result) {
        // Setting this flag before the checks below lets the not-separable tracking run in the
        // same call for results with variations.
        if (result.isShowVariations()) {
            trackingFlags.setFlag("SHOULD_TRACK_PRODUCT_NOT_SEPARABLE_BY_FILTER");
        }
        // Each tracking call is gated by its own flag through getFlag with true as second
        // argument, so it depends on what the flag store does with that argument.
        if (trackingFlags.getFlag("SHOULD_TRACK_SCREEN", true)) {
            // Views of a product report its product number; views of a model report its category
            // id.
            if (result.getProductNumber() != null) {
                trackingService.trackView("Product", result.getProductNumber());
            } else {
                trackingService.trackView("Model", result.getCategoryId());
            }
        }
        // The lock is set before tracking, so not-separable tracking happens once until
        // applyModelFilterStatus clears the lock for more than one variation.
        if (!trackingFlags.isFlagSet("LOCK_PRODUCT_NOT_SEPARABLE_BY_FILTER_TRACKING") &&
                trackingFlags.getFlag("SHOULD_TRACK_PRODUCT_NOT_SEPARABLE_BY_FILTER", true)) {
            trackingFlags.setFlag("LOCK_PRODUCT_NOT_SEPARABLE_BY_FILTER_TRACKING");
            trackingService.trackProductsNotSeparable(result.getCategoryId(),
                    result.getMatchingProducts(),
                    result.getName());
        }
        if (trackingFlags.getFlag("SHOULD_TRACK_VIEW_ITEM", true)) {
            trackingService.trackViewItem(result.getCategoryId(),
                    result.getProductNumber(),
                    result.getName());
        }
        if (trackingFlags.getFlag("SHOULD_TRACK_SELECT_CONTENT", true)) {
            trackingService.trackSelectContent(result.getProductNumber() != null ? "product" : "model");
        }
    }

    void updateSelectFilter(boolean visible) {
        if (visible) {
            screen.showSelectFilterButton(Strings.get("product_detail_select_filter_button_title"));
        } else {
            screen.hideSelectFilter();
        }
    }

    void updateVariations(boolean visible, int count) {
        if (visible) {
            // The count is shown only when visible; ViewGroupReference formats it for display.
            screen.showQuantityCount(ViewGroupReference.formatCount(count));
        } else {
            screen.hideQuantityCount();
        }
    }

    boolean isSubscriptionActive() {
        // Ordering by subscription needs a logged-in user whose settings have the requisition
        // subscription active; a null or false login state returns false.
        if (Boolean.TRUE.equals(loginService.isLoggedIn())) {
            return loginService.getCurrentUser().getSettings().isRequisitionSubscriptionActive();
        }
        return false;
    }

    @Override
    public void showGallery(List assets,
                            int position,
                            String trackingLabel,
                            String categoryId) {
        // position must be a valid index into assets; the item there is cast to a media asset.
        BetterProductDetailDisplayItem.MediaAsset selected = (BetterProductDetailDisplayItem.MediaAsset) assets.get(position);
        // A tracking label means the gallery belongs to a product; without one the category id is
        // used and the scope is "model".
        String trackingId = trackingLabel != null ? trackingLabel : categoryId;
        String scopeName = trackingLabel != null ? "product" : "model";
        String mediaType = selected.getMediaType() == BetterProductDetailDisplayItem.MediaAsset.MediaType.IMAGE
                ? "image"
                : "video";
        trackingService.trackMediaView(mediaType, scopeName, trackingId);
        // Images open in the in-app gallery at the same position; every other media type opens its
        // video url as a link.
        if (selected.getMediaType() == BetterProductDetailDisplayItem.MediaAsset.MediaType.IMAGE) {
            screen.showMediaAt(DisplayMapper.toMediaItems(assets), position);
        } else {
            screen.openLink(selected.getVideoUrl());
        }
    }

    @Override
    public void destroy() {
        // dispose, unlike clear in start, also disposes anything added later, so the presenter
        // should not be reused after this; unregistering undoes the registration from trackEvent.
        actionDisposables.dispose();
        detailDisposables.dispose();
        PresenterLifecycle.unregister(this);
    }

    @Override
    public void showContact(ContactPoint contactPoint, String title, String description) {
        // The contact image is resolved to a name only for tracking; the contact link is then
        // opened.
        String name = imageResolver.resolve(contactPoint.getImage());
        trackingService.trackContactClick(name, "productdetail", title, description);
        screen.openLink(contactPoint.getLink());
    }

    @Override
    public void onAuthStateChanged(String state) {
        // Only marks the change; the reload happens later in stop when this flag is read.
        trackingFlags.setFlag("AUTH_STATE_CHANGE");
    }

    @Override
    public void showEmptyState() {
        // Retries with the stored target and the skeleton indicator.
        loadProduct(detailState.getTarget(), LoadMode.SKELETON);
    }

    @Override
    public void onAuthStateCleared() {
        // Same as onAuthStateChanged: the flag is set here and read in stop.
        trackingFlags.setFlag("AUTH_STATE_CHANGE");
    }

    @Override
    public void stop() {
        NavigationTarget target = detailState.getTarget();
        // Asks for screen tracking again on the next load.
        trackingFlags.setFlag("SHOULD_TRACK_SCREEN");
        // After a login change the details are reloaded with a dialog, so ordering and favorite
        // state are derived again from the new login state in loadProduct.
        if (trackingFlags.getFlag("AUTH_STATE_CHANGE", true)) {
            loadProductWithDialog(target);
        }
    }

    @Override
    public void showTitle(String title) {
        screen.showLoadingDialog(Strings.get("subscriptions_loading_message"));
        // Shows the subscriptions screen with the given title once the overview request completes;
        // the response contents are not passed on.
        actionDisposables.add(userService.getSubscriptionsOverview(false)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onSubscriptionsLoaded(title, response),
                        error -> onSubscriptionsError(error)));
    }

    private void onSubscriptionsLoaded(String productLabel,
                                       GetSubscriptionsOverviewResponse response) {
        screen.hideLoadingDialog();
        // The dialog is hidden before the subscriptions screen opens; the error path also hides it
        // before its alert.
        screen.showSubscriptions(productLabel);
    }

    private void onSubscriptionsError(Throwable error) {
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        screen.hideLoadingDialog();
        screen.showAlert(Strings.get("subscriptions_error_title"),
                ErrorMapper.toMessage(error));
    }

    @Override
    public void showConfirmation(String filterName,
                                 String filterValue,
                                 String categoryId,
                                 boolean selected) {
        // Pending detail loads are dropped before the filter request, so an older result cannot
        // overwrite the filter outcome.
        trackingService.trackFilterSelected(categoryId, filterName, filterValue, selected);
        detailDisposables.clear();
        detailState.setFilterSelection(filterName, filterValue, selected);
        // The target is read once and captured for the result handler; the status request uses its
        // product number and filter map together with the newly selected filter.
        NavigationTarget target = detailState.getTarget();
        GetModelFilterStatusParams params = new GetModelFilterStatusParams()
                .setProductNumber(target.getProductNumber())
                .setCategoryId(categoryId)
                .setLatestSelectedFilterName(filterName)
                .setLatestSelectedFilterValue(filterValue)
                .setLatestFilterSelected(selected)
                .setToggleFilterMap(target.getFilterMap());
        // The status request is kept in actionDisposables, so the clear of detailDisposables above
        // does not cancel it. Failures show an alert and leave the screen as it was.
        actionDisposables.add(modelFilterStatusLoader.getStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(result -> onModelFilterStatusLoaded(target, result),
                        error -> {
                            logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
                            screen.showAlert(Strings.get("unknown_error_title"),
                                    ErrorMapper.toMessage(error));
                        }));
    }

    private void onModelFilterStatusLoaded(NavigationTarget target, GetModelFilterStatusResult result) {
        // The category id of the captured target is passed in the parameter named catalogId.
        applyModelFilterStatus(result, target.getCategoryId());
    }

    @Override
    public void showQuantity(String ean, int quantity, QuantityUnit unit) {
        screen.showLoadingDialog(Strings.get("productsearch_waiting"));
        // Not-orderable packaging units are included in the request, so the picker can list them.
        GetPackagingUnitsParams params = new GetPackagingUnitsParams()
                .setEan(ean)
                .setIncludeNotOrderable(true);
        actionDisposables.add(packagingUnitsLoader.getPackagingUnits(params)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(units -> onPackagingUnitsLoaded(ean, quantity, unit, units),
                        error -> onPackagingUnitsError(error)));
    }

    private void onPackagingUnitsLoaded(String ean,
                                        int quantity,
                                        QuantityUnit unit,
                                        List units) {
        screen.hideLoadingDialog();
        // The picker starts with the ean, amount and unit the user had, together with the fetched
        // packaging units.
        openAmountSelection(new AmountSelectionParams()
                .setSelectedEan(ean)
                .setSelectedAmount(quantity)
                .setQuantityUnit(unit)
                .setPackagingUnits(units));
    }

    private void onPackagingUnitsError(Throwable error) {
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        screen.hideLoadingDialog();
        // Failures show a fixed cart amount message rather than the mapped error text.
        screen.showAlert(Strings.get("unknown_error_title"), Strings.get("cart_error_amount"));
    }

    @Override
    public void showAttributes(String categoryId, String sourceId, Map attributes) {
        // The source id is passed as the catalog id and filters are hidden on the variations
        // screen.
        ProductVariationsNavigationParams params = new ProductVariationsNavigationParams()
                .setCategoryId(categoryId)
                .setCatalogId(sourceId)
                .setFilterMap(attributes)
                .setHideFilters(true);
        screen.openVariations(params);
    }

    @Override
    public void navigate(NavigationTarget target) {
        screen.openNavigation(target);
    }

    void applyModelFilterStatus(GetModelFilterStatusResult result, String catalogId) {
        // More than one variation shows the count; a count of 1 or 0 hides it. The same threshold
        // re-enables not-separable tracking below.
        updateVariations(result.getVariationsCount() > 1, result.getVariationsCount());
        updateSelectFilter(ViewGroupReference.hasActiveFilter(result.getCurrentFilterMap()));
        // Clearing this lock lets the next loaded result create a new last-viewed record.
        trackingFlags.clearFlag("LOCK_ADD_LAST_VIEWED_MODEL_TRACKING");
        if (result.getVariationsCount() > 1) {
            trackingFlags.clearFlag("LOCK_PRODUCT_NOT_SEPARABLE_BY_FILTER_TRACKING");
            trackingFlags.setFlag("SHOULD_TRACK_PRODUCT_NOT_SEPARABLE_BY_FILTER");
        }
        // SWITCH_CATEGORY reloads as a model target keeping the current filter map and shows
        // available stock; SWITCH_PRODUCT reloads as a product target and shows pending
        // availability. Both store the new target and set the three should-track flags before the
        // dialog reload.
        if (result.getPerformActionType() == GetModelFilterStatusResult.PerformActionType.SWITCH_CATEGORY ||
                result.getPerformActionType() == GetModelFilterStatusResult.PerformActionType.SWITCH_PRODUCT) {
            NavigationTarget updatedTarget;
            if (result.getPerformActionType() == GetModelFilterStatusResult.PerformActionType.SWITCH_CATEGORY) {
                updatedTarget = NavigationTarget.forModel(result.getValue(), catalogId)
                        .withFilterMap(result.getCurrentFilterMap());
            } else {
                updatedTarget = NavigationTarget.forProduct(result.getValue(), catalogId);
            }
            detailState.setTarget(updatedTarget);
            trackingFlags.setFlag("SHOULD_TRACK_VIEW_ITEM");
            trackingFlags.setFlag("SHOULD_TRACK_SCREEN");
            trackingFlags.setFlag("SHOULD_TRACK_SELECT_CONTENT");
            if (result.getPerformActionType() == GetModelFilterStatusResult.PerformActionType.SWITCH_CATEGORY) {
                screen.showAvailableStock();
            } else {
                screen.showPendingAvailability();
            }
            loadProductWithDialog(updatedTarget);
        } else if (result.getPerformActionType() == GetModelFilterStatusResult.PerformActionType.NONE) {
            List currentItems = detailState.getFilterGroups();
            List merged = DisplayMapper.mergeFilterGroups(result.getFilterGroupDisplayItems(), currentItems);
            detailState.setFilterMap(result.getCurrentFilterMap());
            detailState.setDisplayItems(merged);
            screen.showDisplayItems(merged);
        }
    }

    void loadFavorites(String modelNumber) {
        // The full favorites list is narrowed to entries for this model number, then the first
        // match is removed.
        actionDisposables.add(favoritesRepository.getFavorites()
                .map(response -> response.getFavorites())
                .flatMap(favorites -> Observable.fromIterable(favorites))
                .filter(favorite -> matchesFavorite(modelNumber, favorite))
                .toList()
                .toObservable()
                .flatMap(favorites -> loadFavoriteOptional(favorites))
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(optional -> onFavoriteListed(modelNumber, (Optional) optional),
                        error -> onFavoriteListError((Throwable) error)));
    }

    void recordLastViewed(GetProductDetailResult result) {
        // The lock allows one record per cycle; applyModelFilterStatus clears it, so a filter
        // change can record again.
        if (trackingFlags.isFlagSet("LOCK_ADD_LAST_VIEWED_MODEL_TRACKING")) return;
        trackingFlags.setFlag("LOCK_ADD_LAST_VIEWED_MODEL_TRACKING");
        // The category id of the result is stored as the model number of the record.
        LastViewedModel lastViewed = new LastViewedModel()
                .setModelNumber(result.getCategoryId())
                .setName(result.getName())
                .setImageUrl(result.getImageUrl());
        lastViewedStore.saveLastViewed(lastViewed);
        // Posted after saving, so the dashboard last-seen widget refreshes with the new record.
        EventBusProvider.get().post(new BusEvents.DashboardLastSeenWidgetUpdate());
    }

    /**
     * Chooses the loading indicator and delay for loadProduct: SKELETON and DIALOG show their
     * indicator and use a 350 delay, NONE shows nothing and uses 0.
     */
    enum LoadMode {
        SKELETON,
        DIALOG,
        NONE
    }
}
