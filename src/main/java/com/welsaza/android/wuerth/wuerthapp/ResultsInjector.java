/*
 * Wires the search results, their filter screen, the product page, the product variations and the
 * documents sheet as each fragment is about to attach, trying the screen classes in order and
 * wiring only the first match. A web-shop client made once in the constructor is shared by every
 * screen here, and a login service made there by the results screens and product pages. The
 * results presenter is an anonymous subclass: whenever its showMessage runs, it records its filter
 * state and category into openedFilterState and openedCategoryId. The filter screen takes whatever
 * those fields hold when it attaches, so the results screen's showMessage has to run before its
 * filter screen is attached.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.AttributeMapper;
import com.torlera.core.helpers.converters.DocumentTransformer;
import com.torlera.core.helpers.converters.LinkConverter;
import com.torlera.core.helpers.converters.PackagingSizeConverter;
import com.torlera.core.helpers.converters.ScalePriceMapper;
import com.torlera.core.helpers.converters.VariationMapper;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.presenters.AfterSearchFilterPresenterImpl;
import com.torlera.core.presenters.AfterSearchPresenter;
import com.torlera.core.presenters.DocumentsPresenter;
import com.torlera.core.presenters.ProductDetailPresenter;
import com.torlera.core.presenters.ProductVariationsPresenter;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.DashboardServiceImpl;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RecommendationServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserServiceImpl;
import com.torlera.core.services.WebShopService;
import com.torlera.core.services.WebShopServiceImpl;

import app.checkout.AddToCartUseCase;
import app.checkout.AfterSearchFilterUseCase;
import app.checkout.PackagingUnitsUseCaseImpl;
import app.checkout.ProductDetailLoader;
import app.checkout.ProductVariationsUseCase;
import app.common.ResponseMapper;
import app.data.DataRepository;
import app.productdetail.DocumentsBottomSheetDialogFragment;
import app.productdetail.ProductDetailFragment;
import app.search.FilterFragment;
import app.search.SearchResultsFragment;
import common.AfterSearchFilterStorage;
import common.FlagStore;
import common.ImageResolver;
import common.ProductDataStore;
import common.ProductDetailState;
import navigation.NavigationHelper;
import platform.PermissionCheckerImpl;
import platform.PreferencesStore;
import usecases.ModelDetailLoader;
import usecases.ModelFilterStatusLoader;
import usecases.PriceAvailabilityUseCaseImpl;
import usecases.SearchUseCaseImpl;
import support.FavoritesService;
import variations.ProductVariationsFragment;

/**
 * The composition root's part for the search results, their filter screen and the product page (see
 * ShopApplication): each of these screens gets its presenter, built on the app's services, as it is
 * attached. Each results screen has its own filter state, which the filter screen opened from it shares (its values
 * those of the results screen's category).
 */
class ResultsInjector extends AreaInjector {

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final ConfigService configService;
    private final TrackingService trackingService;
    /**
     * Built once in the constructor, so the results screens, the product pages and every
     * add-to-cart use case share this login service and web-shop client.
     */
    private final LoginService loginService;
    private final WebShopService webShop;
    /** The filter state of the results screen that opened the filter screen last. */
    private AfterSearchFilterStorage openedFilterState = new AfterSearchFilterStorage();
    /** The category of that results screen (null for a search of all articles). */
    private String openedCategoryId;
    /**
     * One FlagStore for the whole injector, handed to every product page, so its flags outlive any
     * single page. Each results screen gets a new FlagStore instead.
     */
    private final FlagStore flags = new FlagStore();

    ResultsInjector(RemoteClient remoteClient, PreferencesStore preferences, ConfigService configService,
                    TrackingService trackingService) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        this.configService = configService;
        this.trackingService = trackingService;
        this.loginService = new LoginServiceImpl(remoteClient, preferences);
        this.webShop = new WebShopServiceImpl(remoteClient);
    }

    /**
     * Builds a fresh AddToCartUseCase, with its own ShoppingCartServiceImpl, on each call, over
     * the shared login service and web-shop client. The results screen and the product page each
     * call it once per attach.
     */
    private AddToCartUseCase addToCart() {
        return new AddToCartUseCase(new ShoppingCartServiceImpl(remoteClient, preferences), loginService, webShop,
                new LinkConverter(), new PackagingSizeConverter());
    }

    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        if (fragment instanceof SearchResultsFragment) {
            SearchResultsFragment results = (SearchResultsFragment) fragment;
            // Its own filter state and reload flag; the filter screen it opens shares that state.
            AfterSearchFilterStorage filterState = new AfterSearchFilterStorage();
            // A results screen opened without arguments, or whose arguments lack category_id, gets
            // null here. That is the search-of-all-articles case, and the same null is what its
            // filter screen later receives.
            String categoryId = results.getArguments() != null ? results.getArguments().getString("category_id") : null;
            // The anonymous subclass keeps filterState and categoryId bound to this one screen:
            // both are captured local values, not fields, so each results screen compares and
            // records only its own.
            results.setPresenter(new AfterSearchPresenter(results, trackingService, loginService, addToCart(),
                    new SearchUseCaseImpl(webShop, null, categoryId),
                    new PackagingUnitsUseCaseImpl(webShop), new PriceAvailabilityUseCaseImpl(webShop),
                    filterState, new FlagStore()) {
                @Override
                public void showMessage(String nearestUrl, String searchTerm) {
                    // Recording happens before delegating, so when the superclass's showMessage
                    // runs, the two fields already name this screen. A later showMessage on
                    // another results screen overwrites them.
                    openedFilterState = filterState;
                    openedCategoryId = categoryId;
                    super.showMessage(nearestUrl, searchTerm);
                }

                /** Only the filter screen opened from this screen (it shares this filter state) applies its filters here. */
                @Override
                public void onFiltersApplied(BusEvents.AfterSearchFilterEvent event) {
                    // Compares by reference, not with equals: an event passes only if it carries
                    // the very object filterState.getFilter() returns. With two results screens A
                    // and B, a filter screen opened from B posts B's filter object; A's check
                    // fails and A ignores the event, while B applies it.
                    if (event.getState() == filterState.getFilter()) {
                        super.onFiltersApplied(event);
                    }
                }
            });
        } else if (fragment instanceof FilterFragment) {
            FilterFragment filter = (FilterFragment) fragment;
            // openedFilterState and openedCategoryId are read now, at attach time. Before any
            // showMessage has run, this screen gets the injector's initial storage and a null
            // category.
            filter.setPresenter(new AfterSearchFilterPresenterImpl(filter, trackingService, new AfterSearchFilterUseCase(webShop, openedCategoryId), openedFilterState));
        } else if (fragment instanceof ProductDetailFragment) {
            ProductDetailFragment detail = (ProductDetailFragment) fragment;
            // One ProductDetailState, given detail::setState through showingOn, is handed both to
            // the DataRepository inside the loader and to the presenter, so both work on the same
            // state object.
            ProductDetailState state = new ProductDetailState().showingOn(detail::setState);
            // The host's application context must be ShopApplication for this cast. The same
            // recommendation service goes to the presenter and to ProductDetailLoader.
            RecommendationServiceImpl recommendations = ((ShopApplication) host.getApplicationContext()).getRecommendationService();
            detail.setPresenter(new ProductDetailPresenter(detail, trackingService, configService, new FavoritesRepositoryImpl(remoteClient),
                    new DashboardServiceImpl(remoteClient, preferences), loginService, recommendations, new UserServiceImpl(remoteClient),
                    new ProductDetailLoader(configService, loginService, webShop, recommendations, new DataRepository(state), new ResponseMapper()),
                    new ModelDetailLoader(webShop), new PackagingUnitsUseCaseImpl(webShop), new ModelFilterStatusLoader(webShop),
                    addToCart(), new ScalePriceMapper(), new ImageResolver(), new ProductDataStore(configService), flags,
                    state));
        } else if (fragment instanceof ProductVariationsFragment) {
            // A chosen product opens its page; the messages show on the screen.
            ProductVariationsFragment variations = (ProductVariationsFragment) fragment;
            // The lambda looks up the activity only when a product is chosen, so the screen must
            // still be attached then and its activity must implement NavigationHelper. Here
            // FavoritesService wraps the shared web-shop client rather than a new one.
            variations.setPresenter(new ProductVariationsPresenter(variations, trackingService,
                    new ProductVariationsUseCase(webShop, new VariationMapper(), new AttributeMapper()),
                    new FavoritesService(webShop, target -> ((NavigationHelper) variations.requireActivity()).showProductDetail(target),
                            variations::showError)));
        } else if (fragment instanceof DocumentsBottomSheetDialogFragment) {
            DocumentsBottomSheetDialogFragment documents = (DocumentsBottomSheetDialogFragment) fragment;
            // The presenter goes straight into the fragment's field and works with the view
            // returned by getDocumentsView rather than with the fragment itself. Its permission
            // checker is built on the host context.
            documents.presenter = new DocumentsPresenter(documents.getDocumentsView(), trackingService, webShop,
                    new DocumentTransformer(), new PermissionCheckerImpl(host));
        }
    }
}
