/*
 * Hands each catalogue screen its presenter just before the fragment attaches. The fragment
 * manager calls onFragmentPreAttached for every fragment of a served activity, child fragments
 * included, because AreaInjector registers the callbacks recursively. The method tests the
 * fragment against each screen class in turn and wires only the first match. Each match gets a
 * fresh presenter and fresh service objects, built over the RemoteClient, TrackingService,
 * ProductService and PreferencesStore held in the fields, so no screen instance shares a presenter
 * or a per-screen service with another. A fragment of none of these classes passes through
 * untouched.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.ApplicationConverter;
import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.helpers.converters.LastViewedConverter;
import com.torlera.core.helpers.converters.LinkConverter;
import com.torlera.core.helpers.converters.PackagingSizeConverter;
import com.torlera.core.helpers.converters.TopSellerConverter;
import com.torlera.core.presenters.DashboardDetailPresenter;
import com.torlera.core.presenters.DashboardPositionsPresenter;
import com.torlera.core.presenters.LastViewedModelsPresenter;
import com.torlera.core.presenters.TopSellerPresenter;
import com.torlera.core.services.DashboardServiceImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.helpers.converters.ApplicationWorldConverterFactory;
import com.torlera.core.helpers.converters.FavoriteConverter;
import com.torlera.core.helpers.converters.IconBitmapLoader;
import com.torlera.core.presenters.ApplicationOverviewPresenter;
import com.torlera.core.presenters.ApplicationWorldsPresenter;
import com.torlera.core.presenters.FavoritesPresenterImpl;
import com.torlera.core.presenters.ProductSearchPresenter;
import com.torlera.core.presenters.RecommendationPresenter;
import com.torlera.core.presenters.ThemeWorldPresenter;
import com.torlera.core.services.ApplicationWorldServiceImpl;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.ProductService;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import app.checkout.AddToCartUseCase;
import applicationworld.ApplicationWorldFragment;
import applicationworld.ApplicationWorldsFragment;
import applicationworld.ReportFragment;
import dashboard.DashboardDetailFragment;
import dashboard.LastViewedFragment;
import dashboard.TopSellerFragment;
import favorites.FavoritesFragment;
import navigation.NavigationHelper;
import platform.PreferencesStore;
import productsearch.ProductSearchFragment;
import recommendations.RecommendationsFragment;
import support.FavoritesService;

/**
 * The composition root's part for the catalogue's guided screens (see ShopApplication): the product
 * finder, the application worlds, an application world's screen, the application overview, the
 * favourites, the products recommended to the user, a dashboard's product list, the top sellers and the
 * models viewed last get their presenters, built on the app's
 * services, as they are attached.
 */
class CatalogInjector extends AreaInjector {

    /**
     * Shared collaborators, set once by the constructor and only read afterwards. The presenters
     * below draw on them, while the service objects wrapped around them are created anew for each
     * screen.
     */
    private final RemoteClient remoteClient;
    private final TrackingService trackingService;
    private final ProductService productService;
    private final PreferencesStore preferences;

    CatalogInjector(RemoteClient remoteClient, TrackingService trackingService, ProductService productService, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.trackingService = trackingService;
        this.productService = productService;
        this.preferences = preferences;
    }

    /**
     * Runs before the fragment's own onAttach, so a screen already holds its presenter when its
     * lifecycle starts. A fragment recreated after a configuration change is a new instance that
     * passes here again and gets a new presenter.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        if (fragment instanceof ProductSearchFragment) {
            ProductSearchFragment finder = (ProductSearchFragment) fragment;
            // The product finder is the only screen here that uses the ProductService. Its
            // presenter receives the fragment itself as its view.
            finder.setPresenter(new ProductSearchPresenter(productService, finder, trackingService));
        } else if (fragment instanceof ApplicationWorldFragment) {
            ApplicationWorldFragment world = (ApplicationWorldFragment) fragment;
            // ThemeWorldPresenter takes the service first and the view third, while
            // ApplicationWorldsPresenter in the next branch takes the view first. Each screen gets
            // its own ApplicationWorldServiceImpl and its own converter from the factory.
            world.setPresenter(new ThemeWorldPresenter(new ApplicationWorldServiceImpl(remoteClient), trackingService, world,
                    ApplicationWorldConverterFactory.createApplicationWorldConverter()));
        } else if (fragment instanceof ApplicationWorldsFragment) {
            ApplicationWorldsFragment worlds = (ApplicationWorldsFragment) fragment;
            worlds.setPresenter(new ApplicationWorldsPresenter(worlds, new ApplicationWorldServiceImpl(remoteClient), trackingService,
                    ApplicationWorldConverterFactory.createApplicationWorldConverter()));
        } else if (fragment instanceof ReportFragment) {
            // The applications come from the config of the user's company, which the app keeps.
            ReportFragment overview = (ReportFragment) fragment;
            // The host's application context must be the ShopApplication, or this cast throws
            // ClassCastException. The ConfigService is fetched from it at attach time rather than
            // held in a field.
            overview.setPresenter(new ApplicationOverviewPresenter(overview, ((ShopApplication) host.getApplicationContext()).getConfigService(),
                    trackingService, new ApplicationConverter()));
        } else if (fragment instanceof FavoritesFragment) {
            // The product opener is the host's product page, the message sink the screen.
            FavoritesFragment favorites = (FavoritesFragment) fragment;
            // The lambda looks up the activity only when a product is opened. The screen must
            // still be attached then, because requireActivity throws otherwise, and its activity
            // must implement NavigationHelper for the cast to succeed. showMessage is bound to
            // this same fragment instance.
            favorites.setPresenter(new FavoritesPresenterImpl(favorites, new FavoritesRepositoryImpl(remoteClient), new FavoriteConverter(),
                    trackingService, new FavoritesService(new WebShopServiceImpl(remoteClient),
                            target -> ((NavigationHelper) favorites.requireActivity()).showProductDetail(target), favorites::showMessage)));
        } else if (fragment instanceof RecommendationsFragment) {
            // The stored customer is the user the recommendations are for; the coachmark's flag is kept beside it.
            RecommendationsFragment recommendations = (RecommendationsFragment) fragment;
            recommendations.setPresenter(new RecommendationPresenter(recommendations, ((ShopApplication) host.getApplicationContext()).getRecommendationService(),
                    trackingService, preferences, preferences, new IconBitmapLoader()));
        } else if (fragment instanceof DashboardDetailFragment) {
            // A dashboard's product list: its products, and each one into the cart.
            DashboardDetailFragment products = (DashboardDetailFragment) fragment;
            // One WebShopServiceImpl is created here and shared by both of this screen's
            // presenters: the product list and the add-to-cart use case.
            WebShopServiceImpl webShop = new WebShopServiceImpl(remoteClient);
            // This screen takes two presenters through setPresenters: DashboardDetailPresenter for
            // the list, and DashboardPositionsPresenter. The latter's AddToCartUseCase combines a
            // cart service and a login service, both over the same preferences, with the shared
            // web-shop client.
            products.setPresenters(new DashboardDetailPresenter(products, webShop, trackingService, new DisplayItemConverter(new DashboardConverter())),
                    new DashboardPositionsPresenter(products, new AddToCartUseCase(new ShoppingCartServiceImpl(remoteClient, preferences),
                            new LoginServiceImpl(remoteClient, preferences), webShop, new LinkConverter(), new PackagingSizeConverter()), trackingService));
        } else if (fragment instanceof TopSellerFragment) {
            TopSellerFragment topSellers = (TopSellerFragment) fragment;
            // The top sellers get a web-shop client of their own, not shared with any other
            // screen.
            topSellers.setPresenter(new TopSellerPresenter(new WebShopServiceImpl(remoteClient), topSellers, new TopSellerConverter(), trackingService));
        } else if (fragment instanceof LastViewedFragment) {
            // The models viewed last are those the product pages keep on the device.
            LastViewedFragment lastViewed = (LastViewedFragment) fragment;
            // DashboardServiceImpl is given the preferences along with the remote client.
            lastViewed.setPresenter(new LastViewedModelsPresenter(lastViewed, new DashboardServiceImpl(remoteClient, preferences),
                    trackingService, new LastViewedConverter()));
        }
    }
}
