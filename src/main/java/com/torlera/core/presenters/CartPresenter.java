/*
 * Runs the cart screen. It renders cart data through view calls and turns user actions (item menu,
 * amounts, coupons, favorites, cost units, fast entry, checkout) into service and use-case calls.
 * Most actions run an Rx chain on the io scheduler, deliver results on the main thread, and end by
 * pushing a Boolean into resultSubject. observeCart turns each such value into a fetchCart call,
 * and onGetCartResult renders the outcome. searchSubject separately feeds a throttled article
 * search for the fast-entry field. Cross-screen state lives in sessionFlags, cartValidationState
 * and couponState, and fetchCart reads the last two on every load; attach must run first, because
 * it creates both subject subscriptions.
 */
package com.torlera.core.presenters;

import ac.ArticleOrderTemplateException;
import ac.CouponGeneralException;
import ac.DiscontinuedArticleException;
import ac.NoPackagingUnitsException;
import ac.NotAuthorizedException;
import ac.NotValidException;
import ac.OrderQuantityException;
import ac.OrderTemplateExistsException;
import ac.OrderTemplateNoRightException;
import ac.ProductNotFoundException;

import common.AmountFormatter;
import common.BackgroundScheduler;
import cc.CartItemFormatter;
import common.CartUtils;
import common.CartValidationStore;
import cc.CostUnitUtils;
import common.CouponStateStore;
import cc.EmailFormatter;
import common.EventBusProvider;
import common.NavigationTarget;
import cc.Presenter;
import common.PresenterLifecycle;
import common.FlagStore;
import common.Strings;
import common.TermsOfServiceListener;
import common.Pair;

import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.torlera.core.helpers.converters.ScalePriceConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.CartCouponState;
import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.AddFavoriteResponse;
import com.torlera.core.models.services.CreateOrderTemplateResponse;
import com.torlera.core.models.services.CreateShoppingCartResponse;
import com.torlera.core.models.services.DeleteShoppingCartCouponResponse;
import com.torlera.core.models.services.FastEntryResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.RemoveFavoritesResponse;
import com.torlera.core.models.services.UpdateShoppingCartItemResponse;
import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.models.usecases.GetCartParams;
import com.torlera.core.models.usecases.GetCartResult;
import com.torlera.core.models.usecases.GetCostUnitSelectionParams;
import com.torlera.core.models.usecases.GetCostUnitSelectionResult;
import com.torlera.core.models.usecases.GetPackagingUnitsParams;
import com.torlera.core.models.usecases.SaveCostUnitToCartItemParams;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.FastEntryConfig;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.CouponService;
import com.torlera.core.services.DeliveryAddressService;
import com.torlera.core.services.FastEntryService;
import com.torlera.core.services.FavoritesRepository;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ProductService2;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import app.checkout.ArticleSearchUseCase;
import app.checkout.CartErrorsUseCase;
import app.checkout.CostUnitSelectionUseCase;
import app.checkout.GetCartUseCase;
import app.checkout.PackagingUnitsUseCase;
import app.checkout.SaveCostUnitUseCase;

import platform.PreferencesStore;

import app.presenter.CartView2;


import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CartPresenter
        implements CartView, Presenter, TermsOfServiceListener {

    /**
     * Static so that the static mapFastEntryError can log through it as well.
     */
    private static final Logger logger = Logger.getLogger(CartPresenter.class.getName());

    private final CartView2 view;
    private final ShoppingCartService cartRepository;
    private final LoginService session;
    private final TrackingService tracker;
    private final FastEntryService fastEntryService;
    private final ConfigService appSettings;
    private final FavoritesRepository favoritesService;
    private final DeliveryAddressService deliveryAddressService;
    private final PreferencesStore preferences;
    private final ScalePriceConverter scalePriceConverter;
    private final CouponService couponService;
    /**
     * Holds the error items and validation items that fetchCart passes into every cart load; code
     * here adds, removes and clears them by reference id such as an item identifier or "COUPON".
     */
    private final CartValidationStore cartValidationState;
    /**
     * Holds the coupon code input and display mode; fetchCart passes its state into every load,
     * and several paths reset the code to "" after login, removal or an empty cart.
     */
    private final CouponStateStore couponState;
    private final ProductService2 articleService;
    private final GetCartUseCase getCartUseCase;
    private final PackagingUnitsUseCase packagingUnitsUseCase;
    private final ArticleSearchUseCase articleSearchUseCase;
    private final CostUnitSelectionUseCase costUnitSelectionUseCase;
    private final SaveCostUnitUseCase saveCostUnitUseCase;
    /**
     * Supplies the cart errors that continueOrder must see empty before proceedToCheckout moves on
     * past the cart.
     */
    private final CartErrorsUseCase loginUseCase;
    /**
     * Named flags that connect steps across screens and calls; they are read with getFlag(name,
     * true) where a flag is acted on and with isFlagSet where it is only tested.
     */
    private final FlagStore sessionFlags;

    /**
     * Every Rx subscription this presenter starts is added here, so resubscribe can clear them and
     * detach can dispose them together.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Each emitted value requests a cart reload; observeCart passes it to fetchCart as the
     * load-from-cache flag, so TRUE (most item changes) and FALSE (coupon add and remove) ask for
     * different loads. A PublishSubject keeps nothing, so values sent before observeCart
     * subscribes are lost.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject resultSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /**
     * Carries trimmed fast-entry query text into observeArticleSearch; only article-mode text is
     * pushed here.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject searchSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();

    /**
     * Only stores the collaborators; no subscription exists and no event is received until attach
     * runs.
     */
    public CartPresenter(
            CartView2 view, ShoppingCartService cartRepository,
            LoginService session, TrackingService tracker, FastEntryService fastEntryService,
            ConfigService appSettings,
            FavoritesRepository favoritesService, DeliveryAddressService deliveryAddressService,
            PreferencesStore preferences, CouponService couponService,
            ScalePriceConverter scalePriceConverter, CartValidationStore cartValidationState,
            CouponStateStore couponState, ProductService2 articleService, GetCartUseCase getCartUseCase,
            PackagingUnitsUseCase packagingUnitsUseCase, ArticleSearchUseCase articleSearchUseCase,
            CostUnitSelectionUseCase costUnitSelectionUseCase,
            SaveCostUnitUseCase saveCostUnitUseCase, CartErrorsUseCase loginUseCase,
            FlagStore sessionFlags
                       ) {
        this.view = view;
        this.cartRepository = cartRepository;
        this.session = session;
        this.tracker = tracker;
        this.fastEntryService = fastEntryService;
        this.appSettings = appSettings;
        this.favoritesService = favoritesService;
        this.deliveryAddressService = deliveryAddressService;
        this.preferences = preferences;
        this.scalePriceConverter = scalePriceConverter;
        this.couponService = couponService;
        this.cartValidationState = cartValidationState;
        this.couponState = couponState;
        this.articleService = articleService;
        this.getCartUseCase = getCartUseCase;
        this.packagingUnitsUseCase = packagingUnitsUseCase;
        this.articleSearchUseCase = articleSearchUseCase;
        this.costUnitSelectionUseCase = costUnitSelectionUseCase;
        this.saveCostUnitUseCase = saveCostUnitUseCase;
        this.loginUseCase = loginUseCase;
        this.sessionFlags = sessionFlags;
    }

    @Override
    public void attach() {
        EventBusProvider.get().register(this);
        PresenterLifecycle.register(this);
        TermsOfServicePresenter.addListener(this);

        view.setTitle(Strings.get("cart_title"));
        view.initViews();
        subscriptions.add(observeCart());
        subscriptions.add(observeArticleSearch());
    }

    @Override
    public void detach() {
        // Unlike clear in resubscribe, dispose leaves the composite disposed, and RxJava disposes
        // anything added to it afterwards at once, so chains started after detach are cancelled
        // immediately.
        subscriptions.dispose();

        EventBusProvider.get().unregister(this);
        PresenterLifecycle.unregister(this);
        TermsOfServicePresenter.removeListener(this);
    }

    /**
     * clear disposes the current chains, including any action still in flight, but keeps the
     * composite usable, so the two subject subscriptions can be created again right away.
     */
    @Override
    public void resubscribe() {
        subscriptions.clear();
        subscriptions.add(observeArticleSearch());
        subscriptions.add(observeCart());
    }

    @Override
    public void onTermsAccepted() {
        // Acts only when continueOrder opened the terms dialog, which set
        // USER_WANTS_TO_ACCEPT_TOS. JUST_ACCEPTED_TOS then lets continueOrder skip the dialog, and
        // WANTS_TO_CONTINUE_ORDER makes the next onShow call continueOrder instead of reloading.
        if (sessionFlags.getFlag("USER_WANTS_TO_ACCEPT_TOS", true)) {
            sessionFlags.setFlag("JUST_ACCEPTED_TOS");
            sessionFlags.setFlag("WANTS_TO_CONTINUE_ORDER");
        }
    }

    /**
     * Puts the screen into its load-error state. Both validation lists are cleared first so that
     * the next successful load does not show error or validation rows left over from before the
     * failure.
     */
    void showLoadError() {
        cartValidationState.clearErrorItems();
        cartValidationState.clearValidationItems();

        view.stopRefreshing();
        view.hideLoading();
        view.hideContinueButton();
        view.clearItems();
        hideCheckoutButtons();
        view.showError(new ErrorText(
                "web_warning",
                Strings.get("unknown_error_title"),
                Strings.get("cart_error_loading"),
                Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN")
        ));
    }

    /**
     * Used both for an empty cart and for a failed load, so none of these three actions can run on
     * a cart that is not shown.
     */
    void hideCheckoutButtons() {
        view.setCreateOrderTemplateEnabled(false);
        view.setDeleteAllEnabled(false);
        view.setShareEnabled(false);
    }

    @Override
    public void onItemLongClicked(CartDisplayItem.CartItem item) {
        view.showItemMenu(buildItemMenu(item), item);
    }

    /**
     * Disabled items only offer delete. Otherwise entries are added in a fixed order: show
     * article, favorite toggle, position text, amount, cost center, delete. For example, a
     * logged-in user with a regular, non-favorite item, position texts allowed and cost units
     * switched off gets show article, add favorite, change position text, change amount and
     * delete. A logged-out user with an encore article and position texts allowed gets only change
     * position text and delete.
     */
    List buildItemMenu(CartDisplayItem.CartItem item) {
        if (item.isDisabled()) {
            return Collections.singletonList(Strings.get("cart_item_delete"));
        } else {
            List<String> menuItems = new ArrayList<>();

            // The login response is read only when logged in; a logged-out user therefore never
            // sees the favorite or cost center entries.
            boolean isLoggedIn = session.isLoggedIn();

            boolean costUnitSettingsEnabled = false;
            if (isLoggedIn) {
                //check if appropriate feature switch is enabled
                costUnitSettingsEnabled = CostUnitUtils.isCostUnitEnabled(session.getLoginResponse().getSettings().getCostUnitSettings());
            }

            // encore and supplementary supplier articles have no product detail
            if (!item.isEncoreArticle() && !item.isSupplementarySupplierItem()) {
                menuItems.add(Strings.get("cart_item_show_article"));
            }

            // A favorite entry is offered only to logged-in users and never for supplementary
            // supplier items; the item's favorite flag chooses between the remove and add labels.
            if (isLoggedIn && item.isFavorite() && !item.isSupplementarySupplierItem()) {
                menuItems.add(Strings.get("cart_remove_favorite"));
            } else if (isLoggedIn && !item.isSupplementarySupplierItem()) {
                menuItems.add(Strings.get("cart_add_favorite"));
            }

            // The position text entry depends on an app-wide setting, not on the item or the
            // login.
            if (!appSettings.getSettings().isDisablePositionTexts()) {
                menuItems.add(Strings.get("cart_item_change_positiontext"));
            }

            if (!item.isEncoreArticle()) {
                menuItems.add(Strings.get("cart_item_change_amount"));
            }

            //only display toggle, if feature switch is enabled
            if (isLoggedIn && costUnitSettingsEnabled) {
                menuItems.add(Strings.get("cart_item_costcenter"));
            }

            menuItems.add(Strings.get("cart_item_delete"));

            return menuItems;
        }
    }

    @Override
    public void onItemActionSelected(String action, CartDisplayItem.CartItem item) {
        if (Strings.get("cart_item_show_article").equals(action)) {
            // The cached cart entry is read and cast to Item to get its EAN and product for the
            // product screen.
            final GetShoppingCartResponse.Item shoppingCartItem = (GetShoppingCartResponse.Item) cartRepository.getItem(item.getIdentifier());
            openArticle(shoppingCartItem.getEan(), shoppingCartItem.getProduct());
        } else if (Strings.get("cart_item_costcenter").equals(action)) {
            // A null cost unit type starts the selection at its first level; onCostUnitPicked
            // passes a type when the user drills into a list.
            selectCostUnit(item, null);
        } else if (Strings.get("cart_item_change_positiontext").equals(action)) {
            final GetShoppingCartResponse.BaseItem baseItem = cartRepository.getItem(item.getIdentifier());
            // The dialog is prefilled with the item's current text1 and carries the identifier,
            // which comes back through savePositionText.
            view.showPositionTextDialog(
                    Strings.get("cart_item_change_positiontext"),
                    baseItem.getText1(), Strings.get("common_ok"), Strings.get("camera_error_dismiss"),
                    item.getIdentifier()
            );
        } else if (Strings.get("cart_item_delete").equals(action)) {
            // Both message templates take the item name as {0} and the product number as {1};
            // package deals get their own wording.
            String message = MessageFormat.format(Strings.get(item.isPackageDeal() ? "cart_item_delete_message_package_deal" : "cart_item_delete_dlg"), item.getName(), item.getProductNo());
            view.showDeleteItemDialog(
                    Strings.get("cart_item_delete_dlg_title"), message,
                    Strings.get("cart_item_delete_positive"), Strings.get("camera_error_dismiss"),
                    item
            );
        } else if (Strings.get("cart_item_change_amount").equals(action)) {
            changeItemAmount(item);
        } else if (Strings.get("cart_add_favorite").equals(action)) {
            addFavorite(item);
        } else if (Strings.get("cart_remove_favorite").equals(action)) {
            removeFavorite(item);
        }
    }

    @Override
    public void deleteItem(CartDisplayItem.CartItem item, List items) {
        int position = items.indexOf(item);

        view.showLoading();
        subscriptions.add(cartRepository.deleteItem(
                item.getIdentifier()
                           )
                                  .flatMap(isEncoreEmpty -> applyCartItemChange(item, position, (Boolean) isEncoreEmpty))
                                  .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                  .observeOn(BackgroundScheduler.mainThread())
                                  .subscribe(
                                          cartResponse -> onCartReloaded((GetShoppingCartResponse) cartResponse),
                                          error -> this.onDeleteItemError((Throwable) error)
                                            ));
    }

    @Override
    public void onCreateOrderTemplateClicked() {
        view.showCreateOrderTemplateDialog(
                Strings.get("order_template_create"),
                Strings.get("order_template_create_description"),
                Strings.get("STR_Shipping_Name1_Placeholder"),
                Strings.get("category_product_description"),
                Strings.get("STR_OK"),
                Strings.get("STR_Cancel")
               );
    }

    @Override
    public void onDeleteAllClicked() {
        view.showDeleteAllDialog(
                Strings.get("cart_delete_all"),
                Strings.get("cart_delete_all_items_description"),
                Strings.get("cart_item_delete_positive"),
                Strings.get("STR_Cancel")
               );
    }

    /**
     * Fetches the choices for one cost unit level and shows them through showCostUnitInput. The
     * "no cost unit" label shown on the item is turned into null, so the use case gets no current
     * value instead of the label text.
     */
    void selectCostUnit(CartDisplayItem.CartItem cartItem, String cartItemCostUnitType) {
        String selectedCostUnitValue =
                Strings.get("cart_item_no_costunit").equals(cartItem.getCostCenter()) ? null : cartItem.getCostCenter();
        view.showLoadingMessage(Strings.get("applications_gluefinder_please_wait"));

        GetCostUnitSelectionParams params = new GetCostUnitSelectionParams()
                .setIdentifier(cartItem.getIdentifier())
                .setCurrentValue(selectedCostUnitValue)
                .setSelectedCostUnitType(cartItemCostUnitType)
                .setSourceType(GetCostUnitSelectionParams.SourceType.ITEM);

        subscriptions.add(costUnitSelectionUseCase.getCostUnitSelection(params)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        costUnitSelectionResult -> onCostUnitSelected(cartItem, (GetCostUnitSelectionResult) costUnitSelectionResult),
                        error -> onSubscriptionError((Throwable) error)
                           )
                         );

    }

    @Override
    public void onCostUnitPicked(
            DisplayItem costUnit, String costUnitType,
            CartDisplayItem.CartItem cartItem
                  ) {
        // identifier2 marks the kind of entry. COST_UNIT_LIST entries open the next level, with
        // identifier1 as its type. Any other entry is a final value and is saved with identifier1
        // as the value. For example, an entry with identifier1 "A" and identifier2 COST_UNIT_LIST
        // reloads the selection for type "A".
        if (GetCostUnitSelectionResult.InputType.COST_UNIT_LIST.name().equals(costUnit.getIdentifier2())) {
            selectCostUnit(cartItem, costUnit.getIdentifier1());
        } else {
            saveCostUnit(cartItem.getIdentifier(), costUnit.getIdentifier1(), costUnitType);
        }
    }

    @Override
    public void continueOrder() {
        if (session.isLoggedIn()) {
            LoginResponse loginResponse = session.getLoginResponse();

            // Terms are asked for when the account requires confirmation, unless they were just
            // accepted through onTermsAccepted.
            if (loginResponse.getSettings().isDoGTCConfirmation() && !sessionFlags.isFlagSet("JUST_ACCEPTED_TOS")) {
                sessionFlags.setFlag("USER_WANTS_TO_ACCEPT_TOS");
                view.showTermsDialog(Strings.get("agb_message_title"), Strings.get("agb_message_content"));
            } else {
                // A preset shipping address counts as a chosen address, so proceedToCheckout's
                // required-address check lets the order through.
                if (loginResponse.getSettings().isPresetUserShippingAddress()) {
                    sessionFlags.setFlag("JUST_SELECTED_DELIVERY_ADDRESS");
                }

                // An account that requires a delivery address but lacks the right to see addresses
                // could never pass that check, so it gets a configuration message instead of a
                // load.
                if (!isDeliveryAddressEnabled() && loginResponse.getSettings().isDeliveryAddressRequired()) {
                    view.showMessage(
                            Strings.get("shipping_address_wrong_configuration_title"),
                            Strings.get("shipping_address_wrong_configuration_message")
                                       );
                } else {
                    view.showLoading();

                    // Old validation and error rows are cleared before the fresh cart errors are
                    // fetched, so only the new ones can stop the checkout.
                    cartValidationState.clearValidationItems();
                    cartValidationState.clearErrorItems();

                    subscriptions.add(
                            loginUseCase.loadCartErrors()
                                    .observeOn(BackgroundScheduler.mainThread())
                                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                    .subscribe(
                                            cartErrors -> proceedToCheckout(loginResponse, (List) cartErrors),
                                            error -> onBudgetError((Throwable) error)
                                              )
                                     );
                }
            }
        } else {
            // onLoginFinished reads this flag to resume the order after login.
            sessionFlags.setFlag("USER_WANTS_TO_LOGIN");
            view.showLogin();
        }
    }

    @Override
    public void onAdditionCostsClicked(CartDisplayItem.CartItem item) {
        view.showAdditionCosts(item.getAdditionCostItems(), Strings.get("cart_addition_cost_title"), Strings.get("STR_OK"));
    }

    @Override
    public void onCostUnitEntered(String costUnit, String identifier, String costUnitType) {
        saveCostUnit(identifier, costUnit, costUnitType);
    }

    @Override
    public void onLoginFinished(String scanResult) {
        // Acts only on logins that continueOrder started. It sets WANTS_TO_CONTINUE_ORDER so the
        // next onShow resumes the order, and resets the coupon input.
        if (sessionFlags.getFlag("USER_WANTS_TO_LOGIN", true)) {
            sessionFlags.setFlag("WANTS_TO_CONTINUE_ORDER");
            couponState.setCouponCode("");
        }
    }

    @Subscribe
    public void onDeliveryAddressSelected(BusEvents.CheckoutDeliveryAddressSelectedEvent event) {
        // Satisfies the required-address check in proceedToCheckout. The next onShow resumes
        // continueOrder only where the cart asked for the address (proceedToCheckout sets that), not
        // for an address chosen on the checkout form above it.
        sessionFlags.setFlag("JUST_SELECTED_DELIVERY_ADDRESS");
    }

    @Override
    public void changeItemAmount(CartDisplayItem.CartItem item) {
        // encore article has no amount dialog
        if (item.isEncoreArticle()) {
            return;
        }

        if (item.isSupplementarySupplierItem()) {
            showAmountPickerDialog(item, null);
        } else {
            view.showLoading();

            GetPackagingUnitsParams params = new GetPackagingUnitsParams()
                    .setProductNumber(item.getProductNo())
                    .setUnchangeablePackagingUnit(item.isFromQuote() ? item.getPackagingSize() : 0);

            subscriptions.add(
                    this.packagingUnitsUseCase.getPackagingUnits(params)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(BackgroundScheduler.mainThread())
                            .subscribe(
                                    packagingUnits -> onPackagingUnitsLoaded(item, (List) packagingUnits),
                                    error -> onCartAmountError((Throwable) error)
                                      )
                             );
        }
    }

    /**
     * The callback closes over the item and the packaging units, so updateItemAmount can map the
     * selected EAN back to a unit.
     */
    void showAmountPickerDialog(CartDisplayItem.CartItem item, List packagingUnits) {
        AmountPickerDisplayItem displayItem = AmountFormatter.toAmountPicker(packagingUnits, item.getQuantityUnit(), item.getIdentifier2(), item.getAmountInt(), item.getAmountMin());
        view.showAmountPicker(displayItem, amountSelection -> onAmountSelected(item, packagingUnits, amountSelection));
    }

    @Override
    public void shareCartViaEmail() {
        view.showLoading();
        subscriptions.add(cartRepository.loadCart()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        cart -> sendCartByEmail((GetShoppingCartResponse) cart),
                        error -> onCartLoadFailed((Throwable) error)
                          )
                         );
    }

    @Override
    public void onItemClicked(CartDisplayItem.CartItem item) {
        if (item.isEncoreArticle()) {
            return;
        }

        openArticle(item.getIdentifier2(), item.getProductNo());
    }

    @Override
    public void onFastEntryInfoClicked() {
        view.showFastEntryInfo();
    }

    @Override
    public void deleteAllItems(List currentItems) {
        view.showLoading();
        tracker.trackCartCleared();

        for (CartDisplayItem displayItem : (List<CartDisplayItem>) currentItems) {
            if (displayItem.getType() == 0) {
                final int position = currentItems.indexOf(displayItem);
                tracker.trackItemChange((CartDisplayItem.CartItem) displayItem, position);
            }
        }

        subscriptions.add(cartRepository.deleteAll()
                .flatMap(deleted -> reloadCart((Boolean) deleted))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        cart -> resetCheckoutState((GetShoppingCartResponse) cart),
                        error -> hideLoadingOnError((Throwable) error)
                          )
                         );
    }

    @Override
    public void onEncoreItemSelected(String article, String rewardType) {
        if ("coupon".equals(rewardType)) {
            applyCoupon(article, "encore");
        } else {
            searchArticleForEncore(article);
        }
    }

    /**
     * Adds the encore article like a fast entry; toFastEntryResult turns an order quantity error
     * into TRUE, so the article still counts as added but a hint is shown.
     */
    void searchArticleForEncore(String article) {
        view.showLoading();
        subscriptions.add(articleService.addByNumber(article, null)
                .compose(this::toFastEntryResult)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(
                        quantityAdjusted -> onEncoreArticleSelected(article, (Boolean) quantityAdjusted),
                        error -> onSelectEncoreArticleError((Throwable) error)
                          )
                         );
    }

    @Override
    public void onFastEntryTypeChanged(int selectedType, String article) {
        if (selectedType == 0) {
            view.setFastEntryPlaceholder(Strings.get("fast_entry_placeholder_article"));
        } else {
            view.setFastEntryPlaceholder(Strings.get("fast_entry_placeholder_material"));
        }

        onFastEntryTextChanged(article.trim(), selectedType);
    }

    @Override
    public void refresh() {
        view.showLoading();
        resultSubject.onNext(true);
    }

    @Override
    public void onFastEntryClosed() {
        view.hideFastEntry();
    }

    @Override
    public void onEncoreActionClicked(CartDisplayItem.EncoreActionsItem targetEncore) {
        // With exactly one choice the reward is applied directly. Otherwise each choice becomes a
        // DisplayItem whose identifier1 is its value and whose identifier2 is the reward type, and
        // the title depends on whether the reward is a coupon.
        if (targetEncore.getEncoreItems().size() == 1) {
            onEncoreItemSelected(targetEncore.getEncoreItems().get(0).getValue(), targetEncore.getRewardType());
        } else {
            List<DisplayItem> items = new ArrayList<>();
            for (CartDisplayItem.EncoreItem item : targetEncore.getEncoreItems()) {
                items.add(new DisplayItem().setTitle(item.getName()).setIdentifier1(item.getValue()).setIdentifier2(targetEncore.getRewardType()));
            }

            String title = "coupon".equals(targetEncore.getRewardType()) ? Strings.get("select_encore_article_coupon") : Strings.get("select_encore_article");
            view.showEncoreSelection(items, title, Strings.get("STR_Cancel"));
        }
    }

    @Override
    public void onScalePriceClicked(CartDisplayItem.CartItem cartItem) {
        // Counts as a product view with source "cart" before the scale price table is shown.
        tracker.trackProductView(cartItem.getProductNo(), "cart");
        view.showScalePrices(Strings.get("scale_price"), CartItemFormatter.format(cartItem), scalePriceConverter.convert(cartItem.getScalePriceInfos()));
    }

    @Override
    public void onCouponCodeChanged(String couponCode) {
        // Stores the typed code in the shared coupon state that fetchCart sends with every load.
        couponState.setCouponCode(couponCode);
    }

    @Override
    public void onRemoveCouponClicked(String couponCode) {
        // The code is placed into the description as {0} and passed back through removeCoupon when
        // the user confirms.
        view.showRemoveCouponDialog(
                Strings.get("remove_coupon_code_title"),
                MessageFormat.format(Strings.get("remove_coupon_code_description"), couponCode),
                Strings.get("STR_Approve"),
                Strings.get("STR_Cancel"),
                couponCode
        );
    }

    @Override
    public void removeCoupon(String couponCode) {
        view.showLoading();

        subscriptions.add(couponService.removeCoupon(couponCode)
                .map(deleteShoppingCartCouponResponse -> clearCouponPreference((DeleteShoppingCartCouponResponse) deleteShoppingCartCouponResponse))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        response -> onCouponRemoved(couponCode, (DeleteShoppingCartCouponResponse) response),
                        error -> onCouponRemoveError((Throwable) error)
                          )
                         );
    }

    @Override
    public void applyCoupon(String couponCode, String source) {
        view.showLoading();

        subscriptions.add(couponService.addCoupon(couponCode)
                .onErrorResumeNext(throwable -> handleCouponError(couponCode, (Throwable) throwable))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        cartResponse -> onCouponApplied(source, (CreateShoppingCartResponse) cartResponse),
                        error -> onCouponError(couponCode, source, (Throwable) error)
                          ));
    }

    @Override
    public void createOrderTemplate(String name, String description) {
        view.showLoading();

        subscriptions.add(Observable.just(cartRepository.getCachedCart())
                .flatMap(cart -> createTemplateFromCart(name, description, (GetShoppingCartResponse) cart))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        response -> onOrderTemplateCreated((CreateOrderTemplateResponse) response),
                        error -> onOrderTemplateError((Throwable) error)
                          )
                         );
    }

    @Override
    public void savePositionText(String positionText, String identifier) {
        view.showLoading();

        final GetShoppingCartResponse.BaseItem baseItem = cartRepository.getItem(identifier);
        baseItem.setText1(positionText);

        subscriptions.add(cartRepository
                .updateItem(baseItem)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        response -> onItemUpdateSuccess((UpdateShoppingCartItemResponse) response),
                        error -> onPositionTextError((Throwable) error)
                          )
                         );
    }

    @Override
    public void addFastEntryItem(String articleOrMaterialNumber, int selectedItem) {
        // A null input becomes an empty string, and other input is trimmed before it is searched
        // or tracked.
        String search = articleOrMaterialNumber != null ? articleOrMaterialNumber.trim() : "";

        // selectedItem 1 means material number and anything else article number, matching the ids
        // from createFastEntryConfig.
        String fastEntryType = (1 == selectedItem) ?
                "material" :
                "article";

        Observable articleSearch = articleService.addByNumber(search, null);
        Observable materialSearch;

        // In material mode the number is sent as the second argument; otherwise the article
        // request is the one subscribed below.
        if (1 == selectedItem) {
            materialSearch = articleService.addByNumber(null, search);
        } else {
            materialSearch = articleSearch;
        }

        view.showLoading();
        subscriptions.add(materialSearch
                .compose(this::toFastEntryResult)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        quantityAdjusted -> onFastEntrySuccess(fastEntryType, search, (Boolean) quantityAdjusted),
                        error -> onFastEntryError(fastEntryType, search, (Throwable) error)
                          ));
    }

    @Override
    public void onFastEntryTextChanged(String searchQuery, int selectedItem) {
        if (selectedItem == 1) {
            view.showSearchResults(new ArrayList<>());
        } else {
            searchSubject.onNext(searchQuery.trim());
        }
    }

    /**
     * Article entry (id 0) is always offered; material entry (id 1) only when the account has
     * customer material numbers activated.
     */
    FastEntryConfig createFastEntryConfig(LoginResponse loginResponse) {
        final List<FastEntryConfig.InputType> conf = new ArrayList<>();

        conf.add(new FastEntryConfig.InputType(0, Strings.get("fast_entry_toggle_article"), Strings.get("fast_entry_placeholder_article")));

        if (loginResponse.getSettings().isCustomerMaterialNumberActivated()) {
            conf.add(new FastEntryConfig.InputType(1, Strings.get("fast_entry_toggle_material"), Strings.get("fast_entry_placeholder_material")));
        }

        return new FastEntryConfig(conf);
    }

    void updateItemAmount(AmountSelection selectedAmount, CartDisplayItem.CartItem item, List packagingUnits) {
        // Sends a new amount for one item and reloads. An amount of 0 or less shows a hint and
        // emits TRUE so the screen shows the stored amount again. A pu of -1 leaves the article,
        // packaging size and EAN unchanged. Otherwise the unit with the chosen EAN replaces them;
        // when no unit matches, an empty PackagingUnit's values are used. For example, amount 3
        // with pu 10 sets count 3 and copies the matched unit's number, size and EAN.
        int selectedVal = selectedAmount.getAmount();

        if (selectedVal <= 0) {
            view.showMessage(
                    Strings.get("STR_ProductView_Amount_Incorrect_Title"),
                    Strings.get("STR_ProductView_Amount_Incorrect_Text")
                  );

            resultSubject.onNext(true);
            return;
        }

        final GetShoppingCartResponse.BaseItem baseItem = cartRepository.getItem(item.getIdentifier());
        baseItem.setCount(selectedVal);

        if (selectedAmount.getPu() != -1) {
            final String selectedEan = selectedAmount.getEan();
            PackagingUnit mappedUnit = (PackagingUnit) packagingUnits.stream().filter(new PackagingUnitFilter(selectedEan)).findFirst().orElse(new PackagingUnit());

            baseItem.setArticle(mappedUnit.getNumber());

            // Only Item entries carry packaging size and EAN; other BaseItem kinds get just the
            // article number.
            if (baseItem instanceof GetShoppingCartResponse.Item) {
                final GetShoppingCartResponse.Item cartItem = (GetShoppingCartResponse.Item) baseItem;
                cartItem.setPu(mappedUnit.getPackagingSize());
                cartItem.setEan(mappedUnit.getEan());
            }
        }

        view.showLoading();
        // Update, then a fresh loadCart; refreshAfterItemUpdate removes the item's and the
        // coupon's validation rows and emits TRUE.
        subscriptions.add(
                cartRepository.updateItem(baseItem)
                        .flatMap(response -> refreshCartAfterUpdate((UpdateShoppingCartItemResponse) response))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(
                                cart -> refreshAfterItemUpdate(item, (GetShoppingCartResponse) cart),
                                error -> onUpdateItemError((Throwable) error)
                                  )
                         );
    }

    @Override
    public void onShow() {
        tracker.trackScreen("Cart");

        sessionFlags.setFlag("SHOULD_TRACK_CHECKOUT_EVENT");

        // A pending order, set after login, terms or address selection, resumes checkout instead
        // of reloading the cart.
        if (sessionFlags.getFlag("WANTS_TO_CONTINUE_ORDER", true)) {
            continueOrder();
            return;
        }

        // The loading indicator is shown only when a cached cart is stored in preferences.
        if (!preferences.getString("preferences_cart_cache", "").isEmpty()) {
            view.showLoading();
        }

        resultSubject.onNext(true);
    }

    /**
     * Returns the message to show and the tracking code as a Pair in that order. NotValidException
     * shows the server's own message; unknown errors get a general message with "error-unknown".
     */
    Pair mapCouponError(final Throwable error) {
        String errorMessage = Strings.get("mywuerth_error");
        String errorCode = "error-unknown";

        if (error instanceof NotAuthorizedException) {
            errorMessage = Strings.get("GeneralError_LoginFailed");
            errorCode = "error-not-authorized";
        } else if (error instanceof NotValidException) {
            errorMessage = error.getMessage();
            errorCode = "error-not-valid";
        } else if (error instanceof CouponGeneralException) {
            errorMessage = Strings.get("couponcodes_general_error");
            errorCode = "error-general";
        }

        return new Pair(errorMessage, errorCode);
    }

    /**
     * Overridable; continueOrder uses it to catch accounts that require an address but cannot see
     * addresses.
     */
    protected boolean isDeliveryAddressEnabled() {
        return session.hasRight("Right.SHOW_DELIVERY_ADDRESS");
    }

    /**
     * Maps the three known template errors to their own messages; any other error gets the generic
     * unknown-error text.
     */
    String getOrderTemplateErrorMessage(Throwable error) {
        if (error instanceof OrderTemplateExistsException) {
            return Strings.get("order_template_error_template_Exists");
        } else if (error instanceof OrderTemplateNoRightException) {
            return Strings.get("order_template_error_no_right");
        } else if (error instanceof ArticleOrderTemplateException) {
            return Strings.get("create_order_template_error_article");
        }

        return Strings.get("wuerthapp_error_unknown");
    }

    /**
     * Fast entry is shown only to logged-in users, because its config is built from the login
     * settings.
     */
    void showFastEntryConfig() {
        if (session.isLoggedIn()) {
            view.showFastEntry(createFastEntryConfig(session.getLoginResponse()));
        } else {
            view.hideFastEntry();
        }
    }

    /**
     * Loading is hidden only after the email is opened.
     */
    private void sendCartByEmail(GetShoppingCartResponse cart) {
        String body = EmailFormatter.format(CartUtils.toEmailLines(cart));
        view.openEmail(Strings.get("cart_via_email_subject"), body);
        view.hideLoading();
    }

    void addFavorite(CartDisplayItem.CartItem item) {
        // Adds by product number. On success it tracks, shows a message and reloads so the
        // favorite state in the menu changes; on failure it only logs and hides the loading state.
        view.showLoadingMessage(Strings.get("cart_add_favorite_loading"));

        subscriptions.add(favoritesService.addFavorite(item.getProductNo())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        response -> onAddFavoriteSuccess(item, (AddFavoriteResponse) response),
                        error -> handleAddFavoriteError((Throwable) error)
                          )
                         );
    }

    private void onSaveCostUnitResult(Boolean success) {
        // TRUE reloads the cart to show the saved cost unit; FALSE or null only hides the loading
        // state.
        if (Boolean.TRUE.equals(success)) {
            resultSubject.onNext(Boolean.TRUE);
        } else {
            view.hideLoading();
        }
    }

    io.reactivex.rxjava3.disposables.Disposable observeArticleSearch() {
        // Each query first toggles the progress indicator, which is shown only for non-empty text.
        // throttleWithTimeout passes a query only after 250 ms with no newer one, so typing "a",
        // "ab", "abc" quickly searches once for "abc". switchMap drops a search that is still
        // running when a newer query arrives. retry resubscribes after any error, so search keeps
        // working after a failure, and doOnError hides the progress first.
        return searchSubject
                .map(searchQuery -> updateSearchProgress((String) searchQuery))
                .throttleWithTimeout(250L, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io())
                .switchMap(searchQuery -> articleSearchUseCase.searchArticle((String) searchQuery))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .doOnError(error -> onSearchError((Throwable) error))
                .retry()
                .subscribe(
                        articles -> showSearchResults((List) articles),
                        error -> onSearchError((Throwable) error)
                          );
    }

    /**
     * An order quantity error becomes an empty FastEntryResponse and thus TRUE (quantity
     * adjusted); a normal response gives FALSE, and any other error passes on unchanged.
     */
    Observable toFastEntryResult(Observable request) {
        return request
                .onErrorResumeNext(error -> mapFastEntryError((Throwable) error))
                .map(response -> isEmptyFastEntryResponse((FastEntryResponse) response));
    }

    void saveCostUnit(String identifier, String value, String type) {
        // The same call serves a typed value (onCostUnitEntered) and a picked value
        // (onCostUnitPicked).
        SaveCostUnitToCartItemParams params = new SaveCostUnitToCartItemParams(identifier, value, type);
        view.showLoading();

        subscriptions.add(saveCostUnitUseCase.save(params)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        success -> onSaveCostUnitResult((Boolean) success),
                        error -> onCostUnitError((Throwable) error)
                          )
                         );
    }

    io.reactivex.rxjava3.disposables.Disposable observeCart() {
        // flatMap does not cancel a running load when a new value arrives, so results render in
        // the order they finish. An error ends this subscription, and values emitted after that
        // reach fetchCart only once resubscribe or attach subscribes again.
        return resultSubject
                .flatMap(refresh -> fetchCart((Boolean) refresh))
                .subscribe(
                        cartResult -> onGetCartResult((GetCartResult) cartResult),
                        error -> onCartLoadError((Throwable) error)
                          );
    }

    private void refreshAfterItemUpdate(CartDisplayItem.CartItem item, GetShoppingCartResponse cart) {
        // Drops the error list and the validation rows of this item and of the coupon before the
        // reload.
        cartValidationState.clearErrorItems();
        cartValidationState.removeItems(Arrays.asList(new String[]{item.getIdentifier(), "COUPON"}));
        tracker.trackCartUpdated(cart);
        resultSubject.onNext(Boolean.TRUE);
    }

    String getUpdateErrorMessage(final Throwable error) {
        if (error instanceof DiscontinuedArticleException) {
            return Strings.get("discontinued_article_insufficient_amount");
        } else if (error instanceof OrderQuantityException) {
            return Strings.get("update_cart_item_order_quantity_error");
        } else {
            return Strings.get("cart_error_amount");
        }
    }

    private void handleRemoveFavoriteError(Throwable error) {
        view.hideLoading();
        logger.log(Level.SEVERE, error.getMessage(), error);
    }

    Observable fetchCart(boolean refresh) {
        // Snapshots the coupon state and both validation lists at the moment of the request;
        // changes made later apply only to the next load.
        GetCartParams params = new GetCartParams()
                .setLoadFromCache(refresh)
                .setCouponState(couponState.getState())
                .setErrorItems(cartValidationState.getErrorItems())
                .setValidationItems(cartValidationState.getValidationItems());

        return getCartUseCase.execute(params)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread());
    }

    void openArticle(String identifier, String productNo) {
        // Every product opening from the cart is tracked with the source "product", whether it
        // comes from a tap or from the menu.
        tracker.trackProductOpen("product");
        NavigationTarget target = NavigationTarget
                .of(identifier)
                .withProductNo(productNo);
        view.openProduct(target);
    }

    /**
     * Results that carry an error show the load-error state. If an encore article was removed,
     * another TRUE load runs and this result is not rendered. Otherwise the order is: coupon mode
     * reset to DEFAULT, error and loading hidden, continue button, checkout buttons, fast-entry
     * success, then the rows and fast entry.
     */
    void onGetCartResult(GetCartResult cartResponse) {
        if (cartResponse.isError()) {
            showLoadError();
        } else {
            if (cartResponse.isResetCouponInputState()) {
                couponState.setCouponCode("");
            }

            if (cartResponse.isDidRemoveEncoreArticleFromCart()) {
                resultSubject.onNext(true);
            } else {
                // SHOULD_TRACK_CHECKOUT_EVENT is set in onShow, so the checkout event belongs to
                // showing the screen rather than to every reload.
                if (sessionFlags.getFlag("SHOULD_TRACK_CHECKOUT_EVENT", true)) {
                    tracker.trackCheckout(cartResponse.getGetShoppingCartResponse());
                }

                couponState.setDisplayMode(CartCouponState.CouponDisplayMode.DEFAULT);

                view.hideError();
                view.stopRefreshing();
                view.hideLoading();

                if (cartResponse.isShowContinueButton()) {
                    view.showContinueButton(Strings.get("cart_choose_delivery"));
                } else {
                    view.hideContinueButton();
                }

                // An empty cart disables all three checkout buttons and clears the coupon input;
                // otherwise template creation depends on the result and the other two are always
                // enabled.
                if (cartResponse.isCartEmpty()) {
                    hideCheckoutButtons();
                    couponState.setCouponCode("");
                } else {
                    view.setCreateOrderTemplateEnabled(cartResponse.isCreateOrderTemplatesAvailable());
                    view.setDeleteAllEnabled(true);
                    view.setShareEnabled(true);
                }

                // Set by onFastEntrySuccess, so the success message and the cleared input appear
                // only after the reload that shows the new item.
                if (sessionFlags.getFlag("DISPLAY_FAST_ENTRY_SUCCESS", true)) {
                    view.showSuccessMessage(Strings.get("productsearch_added_to_cart_singular"));
                    view.clearFastEntryInput();
                }

                view.showItems(cartResponse.getDisplayItems());
                showFastEntryConfig();
            }
        }
    }

    private ObservableSource applyCartItemChange(CartDisplayItem.CartItem item, int cartPosition, Boolean itemDeleted) {
        // The delete is tracked only when the repository reports TRUE, but validation rows are
        // cleared and the cart reloaded in every case.
        if (Boolean.TRUE.equals(itemDeleted)) {
            tracker.trackItemChange(item, cartPosition);
        }

        cartValidationState.clearErrorItems();
        cartValidationState.removeItems(Arrays.asList(new String[]{item.getIdentifier(), "COUPON"}));
        return cartRepository.loadCart();
    }

    private void onCartReloaded(GetShoppingCartResponse cartResponse) {
        tracker.trackCartUpdated(cartResponse);
        resultSubject.onNext(Boolean.TRUE);
    }

    /**
     * The result's input type picks a free text field or a list; the cost unit type travels with
     * both so the value is saved under it.
     */
    void showCostUnitInput(GetCostUnitSelectionResult result, CartDisplayItem.CartItem cartItem) {
        view.hideLoading();
        if (result.getInputType() == GetCostUnitSelectionResult.InputType.TEXT_INPUT) {
            view.showCostUnitTextInput(result.getTitle(), result.getDefaultValue(), cartItem.getIdentifier(), result.getCostUnitType());
        } else {
            view.showCostUnitList(result.getTitle(), result.getListOptions(), cartItem, result.getCostUnitType());
        }
    }

    void removeFavorite(CartDisplayItem.CartItem item) {
        // Removal uses the favorite entry id rather than the product number used by addFavorite.
        view.showLoadingMessage(Strings.get("cart_remove_favorite_loading"));

        subscriptions.add(
                favoritesService.removeFavorite(item.getFavoriteItemId())
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(
                                response -> onRemoveFavoriteSuccess(item, (RemoveFavoritesResponse) response),
                                error -> handleRemoveFavoriteError((Throwable) error)
                                  )
                        );
    }

    /**
     * Discontinued and order quantity errors are treated as hints rather than as unknown errors.
     */
    String getErrorTitle(Throwable error) {
        if (error instanceof DiscontinuedArticleException || error instanceof OrderQuantityException) {
            return Strings.get("general_hint");
        } else {
            return Strings.get("unknown_error_title");
        }
    }

    private void onRemoveFavoriteSuccess(CartDisplayItem.CartItem item, RemoveFavoritesResponse response) {
        // Tracked before the loading state is hidden, and the reload that follows refreshes the
        // item's favorite flag.
        tracker.trackFavoriteRemoved(null, item.getName(), item.getProductNo(), "cart");
        view.hideLoading();
        view.showSuccessMessage(Strings.get("cart_remove_favorite_success"));
        resultSubject.onNext(Boolean.TRUE);
    }

    private void onAddFavoriteSuccess(CartDisplayItem.CartItem item, AddFavoriteResponse response) {
        tracker.trackFavoriteAdded(null, item.getName(), item.getProductNo(), "cart");
        view.hideLoading();
        view.showSuccessMessage(Strings.get("cart_add_favorite_success"));
        resultSubject.onNext(Boolean.TRUE);
    }

    private void handleAddFavoriteError(Throwable error) {
        view.hideLoading();
        logger.log(Level.SEVERE, error.getMessage(), error);
    }

    private void onCostUnitError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(Strings.get("STR_Dowel_Error_Title"), Strings.get("cart_item_costcenter_error"));
    }

    /**
     * Drops the removal response and fails with the original add error, so callers see why the
     * coupon was rejected.
     */
    private static ObservableSource errorAfterCouponRemoval(Throwable error, DeleteShoppingCartCouponResponse response) {
        return Observable.error(error);
    }

    // an invalid coupon is removed from the cart before the error is passed on
    private ObservableSource handleCouponError(String couponCode, Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        if (error instanceof NotValidException) {
            return couponService.removeCoupon(couponCode)
                    .flatMap(response -> errorAfterCouponRemoval(error, (DeleteShoppingCartCouponResponse) response));
        }
        // Errors other than NotValidException leave the cart's coupon untouched.
        return Observable.error(error);
    }

    private void onCouponApplied(String source, CreateShoppingCartResponse response) {
        // Only a response that carries a coupon code counts as applied. It switches the display to
        // SUCCESS, drops any old coupon warning, tracks checkout step 6, stores the coupon as JSON
        // under preferences_checkout_coupon, and reloads with FALSE.
        if (response.getCouponInfo() != null && response.getCouponInfo().getCoupon() != null
                && response.getCouponInfo().getCoupon().getCouponCode() != null) {
            Coupon coupon = response.getCouponInfo().getCoupon();
            couponState.setDisplayMode(CartCouponState.CouponDisplayMode.SUCCESS);
            cartValidationState.removeItem("COUPON");
            tracker.trackCoupon(coupon.getCouponCode(), source, "success");
            tracker.trackCheckoutStep(6);
            if (source.equals("encore")) {
                tracker.trackEncoreRedeemed(coupon.getCouponCode(), "coupon");
            }
            preferences.putString("preferences_checkout_coupon", new Gson().toJson(coupon));
            resultSubject.onNext(Boolean.FALSE);
        }
    }

    /**
     * Tracks step 5 with the code in upper case and the code from mapCouponError. For source
     * "cart" the error becomes a validation row with reference "COUPON", the same id that
     * onCouponApplied, onCouponRemoved and item changes remove, and the cart reloads to show it.
     * Other sources, such as "encore", get a dialog instead.
     */
    private void onCouponError(String couponCode, String source, Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        Pair couponError = mapCouponError(error);
        String errorMessage = (String) couponError.get(0);
        String errorCode = (String) couponError.get(1);
        tracker.trackCoupon(couponCode.toUpperCase(), source, errorCode);
        tracker.trackCheckoutStep(5);
        if (source.equals("cart")) {
            couponState.setDisplayMode(CartCouponState.CouponDisplayMode.WARNING);
            CartDisplayItem.CartValidationItem validationItem = new CartDisplayItem.CartValidationItem().setMessage(errorMessage)
                    .setValidationType(1).setReferenceId("COUPON");
            validationItem.setType(5);
            cartValidationState.addItem(validationItem);
            resultSubject.onNext(Boolean.FALSE);
        } else {
            view.hideLoading();
            view.showMessage(Strings.get("subscription_details_error_title"), errorMessage);
        }
    }

    private void onEncoreArticleSelected(String article, Boolean quantityAdjusted) {
        // TRUE means the order quantity was adjusted: the article was still added, but the user is
        // told about the quantity.
        if (Boolean.TRUE.equals(quantityAdjusted)) {
            view.showMessage(Strings.get("general_hint"), Strings.get("fast_entry_order_quantity_error"));
        }
        tracker.trackEncoreRedeemed(article, "article");
        resultSubject.onNext(Boolean.TRUE);
    }

    private void onSelectEncoreArticleError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(Strings.get("unknown_error_title"), Strings.get("select_encore_article_error"));
    }

    private void onAmountSelected(CartDisplayItem.CartItem item, List packagingUnits, AmountSelection selection) {
        updateItemAmount(selection, item, packagingUnits);
    }

    private void onCartLoadError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        showLoadError();
    }

    private void onCostUnitSelected(CartDisplayItem.CartItem cartItem, GetCostUnitSelectionResult result) {
        showCostUnitInput(result, cartItem);
    }

    private void onSubscriptionError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(Strings.get("subscription_details_error_title"), Strings.get("wuerthapp_error_unknown"));
    }

    /**
     * Runs inside the search chain's map so the indicator appears as soon as text is entered,
     * before the throttle delay.
     */
    private String updateSearchProgress(String searchQuery) {
        view.showSearchProgress(searchQuery.length() > 0);
        return searchQuery;
    }

    private void showSearchResults(List articles) {
        view.showSearchProgress(false);
        view.showSearchResults(articles);
    }

    private void onSearchError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.showSearchProgress(false);
    }

    /**
     * Static because it needs no presenter state, only the static logger.
     */
    private static ObservableSource mapFastEntryError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        if (error instanceof OrderQuantityException) {
            return Observable.just(new FastEntryResponse());
        }
        return Observable.error(error);
    }

    // an empty response stands for an order quantity error
    private static Boolean isEmptyFastEntryResponse(FastEntryResponse response) {
        return new FastEntryResponse().equals(response);
    }

    /**
     * The flag makes the next render show the success message and clear the input; TRUE reloads
     * the cart to show the added item.
     */
    private void onFastEntrySuccess(String fastEntryType, String search, Boolean quantityAdjusted) {
        if (Boolean.TRUE.equals(quantityAdjusted)) {
            view.showMessage(Strings.get("general_hint"), Strings.get("fast_entry_order_quantity_error"));
        }
        tracker.trackFastEntry(fastEntryType, search, "success");
        sessionFlags.setFlag("DISPLAY_FAST_ENTRY_SUCCESS");
        resultSubject.onNext(Boolean.TRUE);
    }

    /**
     * Not-found errors get their own message and the tracking code "error-not-found"; all other
     * errors are tracked as "error-unknown".
     */
    private void onFastEntryError(String fastEntryType, String search, Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        if (error instanceof ProductNotFoundException) {
            view.showMessage(Strings.get("no_product_found"), Strings.get("fast_entry_no_product_error"));
            tracker.trackFastEntry(fastEntryType, search, "error-not-found");
        } else {
            view.showMessage(Strings.get("unknown_error_title"), Strings.get("fast_entry_unknown_error"));
            tracker.trackFastEntry(fastEntryType, search, "error-unknown");
        }
    }

    private void onPackagingUnitsLoaded(CartDisplayItem.CartItem item, List packagingUnits) {
        // Throwing inside the subscribe consumer makes RxJava pass the exception to the error
        // consumer, so an empty unit list ends in onCartAmountError.
        if (packagingUnits.isEmpty()) {
            throw new NoPackagingUnitsException();
        }
        view.hideLoading();
        showAmountPickerDialog(item, packagingUnits);
    }

    private void onCartAmountError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(Strings.get("unknown_error_title"), Strings.get("cart_error_amount"));
    }

    /**
     * A null EAN never matches, and a unit with a null EAN never matches either.
     */
    static boolean matchesPackagingUnit(String ean, PackagingUnit unit) {
        return ean != null && ean.equals(unit.getEan());
    }

    private Observable refreshCartAfterUpdate(UpdateShoppingCartItemResponse response) {
        return cartRepository.loadCart();
    }

    private void onUpdateItemError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(getErrorTitle(error), getUpdateErrorMessage(error));
    }

    /**
     * Cart errors are stored and the cart is reloaded so they show as rows, and the checkout stops
     * there. Pending addresses set WANTS_TO_CONTINUE_ORDER, so returning from address selection
     * resumes continueOrder. A required address that was not just selected or preset leads to the
     * address-required screen. Only when all three checks pass does the checkout open.
     */
    private void proceedToCheckout(LoginResponse loginResponse, List cartErrors) {
        if (!cartErrors.isEmpty()) {
            cartValidationState.setErrorItems(cartErrors);
            resultSubject.onNext(Boolean.TRUE);
        } else if (!deliveryAddressService.getPendingAddresses().isEmpty()) {
            sessionFlags.setFlag("WANTS_TO_CONTINUE_ORDER");
            view.hideLoading();
            view.showAddressSelection();
        } else if (loginResponse.getSettings().isDeliveryAddressRequired() && !sessionFlags.isFlagSet("JUST_SELECTED_DELIVERY_ADDRESS")) {
            view.hideLoading();
            view.showDeliveryAddressRequired();
        } else {
            view.hideLoading();
            view.openCheckout();
        }
    }

    /**
     * Reached when loading the cart errors fails; the flow stays on the cart.
     */
    private void onBudgetError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(Strings.get("subscription_details_error_title"), Strings.get("error_getting_budget"));
    }

    /**
     * Creates the template from the items of the given cart, here the cached one.
     */
    private ObservableSource createTemplateFromCart(String name, String description, GetShoppingCartResponse cart) {
        return fastEntryService.createOrderTemplate(name, description, cart.getCart().getItems());
    }

    private void onOrderTemplateCreated(CreateOrderTemplateResponse response) {
        tracker.trackOrderTemplate("cart", "CREATE");
        view.hideLoading();
        view.showMessage(Strings.get("mywuerth_success"), Strings.get("order_template_created_successfully"));
    }

    private void onOrderTemplateError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(Strings.get("mywuerth_error"), getOrderTemplateErrorMessage(error));
    }

    private Observable reloadCart(Boolean deleted) {
        return cartRepository.loadCart();
    }

    /**
     * Clears both validation lists and the stored unloading and receiving points, which no longer
     * apply to an empty cart, then reloads with TRUE.
     */
    private void resetCheckoutState(GetShoppingCartResponse cart) {
        cartValidationState.clearValidationItems();
        cartValidationState.clearErrorItems();
        preferences.putString("preferences_unloading_point", "");
        preferences.putString("preferences_receiving_point", "");
        view.hideLoading();
        tracker.trackCartUpdated(cart);
        resultSubject.onNext(Boolean.TRUE);
    }

    private void hideLoadingOnError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
    }

    private void onDeleteItemError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(Strings.get("STR_Dowel_Error_Title"), Strings.get("cart_error_delete_item"));
    }

    /**
     * The stored checkout coupon is overwritten with an empty Coupon's JSON rather than removed;
     * the response passes through unchanged.
     */
    private DeleteShoppingCartCouponResponse clearCouponPreference(DeleteShoppingCartCouponResponse response) {
        Coupon coupon = new Coupon();
        preferences.putString("preferences_checkout_coupon", new Gson().toJson(coupon));
        return response;
    }

    /**
     * The COUPON row and the code input are reset before the FALSE reload, so the next render
     * shows no coupon.
     */
    private void onCouponRemoved(String couponCode, DeleteShoppingCartCouponResponse response) {
        cartValidationState.removeItem("COUPON");
        couponState.setCouponCode("");
        tracker.trackCouponRemoved(couponCode, "user");
        resultSubject.onNext(Boolean.FALSE);
    }

    private void onCouponRemoveError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
    }

    /**
     * Loading is hidden by the render that the TRUE reload triggers.
     */
    private void onItemUpdateSuccess(UpdateShoppingCartItemResponse response) {
        resultSubject.onNext(Boolean.TRUE);
    }

    private void onPositionTextError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
        view.showMessage(Strings.get("STR_Dowel_Error_Title"), Strings.get("cart_item_positiontext_error"));
    }

    private void onCartLoadFailed(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();
    }

    // The screen's calls (CartView) under the names the screen uses for them.

    @Override
    public void start() {
        // Starting the screen behaves like showing it, including resuming a pending order.
        onShow();
    }

    /**
     * The cart keeps its subscriptions while another screen covers it; destroy releases them.
     */
    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        // Ends everything that attach set up.
        detach();
    }

    @Override
    public void showLoading() {
        // The CartView call showLoading is handled as attach: listeners are registered and both
        // subject subscriptions are created.
        attach();
    }

    @Override
    public void hideLoading() {
        // The CartView call hideLoading is handled as refresh, which shows loading and emits TRUE.
        refresh();
    }

    @Override
    public void updateItemCount(String searchQuery, int selectedItem) {
        // Forwards to the fast-entry text handler; selectedItem 1 clears the results instead of
        // searching.
        onFastEntryTextChanged(searchQuery, selectedItem);
    }

    @Override
    public void updateItemQuantity(String articleOrMaterialNumber, int selectedItem) {
        // Forwards to addFastEntryItem with the same number and mode.
        addFastEntryItem(articleOrMaterialNumber, selectedItem);
    }

    @Override
    public void showQuantityError(int selectedType, String article) {
        // Forwards to onFastEntryTypeChanged, which trims the text and so requires it to be
        // non-null.
        onFastEntryTypeChanged(selectedType, article);
    }

    @Override
    public void copyCartItem(CartDisplayItem.CartItem item) {
        // Forwards to onItemClicked, which opens the product page for non-encore items.
        onItemClicked(item);
    }

    @Override
    public void editCartItem(CartDisplayItem.CartItem item) {
        // Forwards to changeItemAmount.
        changeItemAmount(item);
    }

    @Override
    public void removeCartItem(CartDisplayItem.CartItem item) {
        // Forwards to onItemLongClicked, which shows the item's action menu.
        onItemLongClicked(item);
    }

    @Override
    public void deleteCartItem(CartDisplayItem.CartItem item) {
        // Forwards to onAdditionCostsClicked.
        onAdditionCostsClicked(item);
    }

    @Override
    public void showCartItemDetails(CartDisplayItem.CartItem item) {
        // Forwards to onScalePriceClicked.
        onScalePriceClicked(item);
    }

    @Override
    public void renameCartItem(String action, CartDisplayItem.CartItem item) {
        // Forwards the chosen menu label to onItemActionSelected.
        onItemActionSelected(action, item);
    }

    @Override
    public void showAddedProduct(CartDisplayItem.CartItem item, List items) {
        // Forwards to deleteItem, which uses the list only to find the item's position.
        deleteItem(item, items);
    }

    @Override
    public void showCartItems(List currentItems) {
        // Forwards to deleteAllItems with the rows currently shown.
        deleteAllItems(currentItems);
    }

    @Override
    public void showItemAction(DisplayItem costUnit, String costUnitType, CartDisplayItem.CartItem cartItem) {
        // Forwards to onCostUnitPicked.
        onCostUnitPicked(costUnit, costUnitType, cartItem);
    }

    @Override
    public void showThreeChoiceDialog(String costUnit, String identifier, String costUnitType) {
        // Forwards a typed cost unit to onCostUnitEntered.
        onCostUnitEntered(costUnit, identifier, costUnitType);
    }

    @Override
    public void showSuccessMessage(String positionText, String identifier) {
        // Forwards to savePositionText.
        savePositionText(positionText, identifier);
    }

    @Override
    public void showMessageDialog(String name, String description) {
        // Forwards the template name and description to createOrderTemplate.
        createOrderTemplate(name, description);
    }

    @Override
    public void showWarningMessage(String couponCode, String source) {
        // Forwards to applyCoupon; the source decides whether errors become a cart row or a
        // dialog.
        applyCoupon(couponCode, source);
    }

    @Override
    public void showProductInfo(String couponCode) {
        // Forwards to onCouponCodeChanged.
        onCouponCodeChanged(couponCode);
    }

    @Override
    public void showErrorMessage(String couponCode) {
        // Forwards to onRemoveCouponClicked, which asks for confirmation.
        onRemoveCouponClicked(couponCode);
    }

    @Override
    public void openCartItemEditor(String couponCode) {
        // Forwards to removeCoupon.
        removeCoupon(couponCode);
    }

    @Override
    public void showAddToCartDialog(String article, String rewardType) {
        // Forwards to onEncoreItemSelected.
        onEncoreItemSelected(article, rewardType);
    }

    @Override
    public void showEncoreActions(CartDisplayItem.EncoreActionsItem targetEncore) {
        // Forwards to onEncoreActionClicked.
        onEncoreActionClicked(targetEncore);
    }

    @Override
    public void showEmptyState() {
        // Forwards to onCreateOrderTemplateClicked.
        onCreateOrderTemplateClicked();
    }

    @Override
    public void showEmptyCart() {
        // Forwards to onDeleteAllClicked.
        onDeleteAllClicked();
    }

    @Override
    public void refreshCart() {
        // Forwards to shareCartViaEmail.
        shareCartViaEmail();
    }

    @Override
    public void clearCart() {
        // Forwards to continueOrder.
        continueOrder();
    }

    @Override
    public void closeCart() {
        // onTermsAccepted must come first: when terms were requested it sets
        // WANTS_TO_CONTINUE_ORDER and JUST_ACCEPTED_TOS, so onShow calls continueOrder and that
        // skips the terms dialog; otherwise onShow just reloads the cart.
        onTermsAccepted();
        onShow();
    }
}
