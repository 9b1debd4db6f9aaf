/*
 * Loads everything a product detail screen needs as one stream. fetchProductDetails may first look
 * up packaging units by SKU, then requests the essential product data, held back until a timer
 * fires, and buildProductDetails finally combines that data with model filters, packaging and
 * prices, product links, last order details, recommendations, the customer account and the config,
 * with dataRepository as the combining function. Most side loads first emit the value
 * responseMapper holds, hand each fresh response to responseMapper, and after an error log it and
 * emit an empty Optional, so one failed call does not end the combined stream. Availability and
 * price errors yield empty response objects instead.
 */
package app.checkout;

import common.NavigationTarget;
import app.common.ResponseMapper;
import app.data.DataRepository;

import com.torlera.core.models.presenters.AdditionalProductDetailHeadData;
import com.torlera.core.models.presenters.RecommendationParameter;
import com.torlera.core.models.services.GetArticlesPriceResponse;
import com.torlera.core.models.services.GetAvailabilityRequest;
import com.torlera.core.models.services.GetAvailabilityResponse;
import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.services.GetLastOrderDetailsResponse;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.services.GetPackagingUnitsResponse;
import com.torlera.core.models.services.GetProductLinksResponse;
import com.torlera.core.models.services.GetRecommendationsResponse;
import com.torlera.core.services.WebShopService;
import com.torlera.core.services.RecommendationService;
import com.torlera.core.services.LoginService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Optional;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProductDetailLoader {

    private static final Logger logger = Logger.getLogger(ProductDetailLoader.class.getName());

    public Observable fetchProductDetails(NavigationTarget target, int timeoutMs) {
        Observable packagingUnits = Observable.just(Optional.empty());
        // Packaging units are looked up only for a target with a SKU and no EAN; otherwise an
        // empty Optional goes on and the target's own EAN is searched.
        if (target.getSku() != null && target.getEan() == null) {
            packagingUnits = availabilityService.loadCountryConfig(target.getSku()).map(Optional::of);
        }
        // flatMap orders the calls: the availability search waits for the packaging lookup, and
        // the detail stream waits for the search result.
        return packagingUnits.flatMap(response -> loadAvailability(target, timeoutMs, (Optional) response))
                .flatMap(availability -> buildProductDetailsFromResponse(target, (GetEssentialProductDataResponse) availability));
    }

    /**
     * Like the three methods below, it hands the response to responseMapper and returns it
     * unchanged, so it can sit inside a map step.
     */
    private GetLastOrderDetailsResponse mapLastOrderDetails(GetLastOrderDetailsResponse orderDetails) {
        responseMapper.storeLastOrderDetails(orderDetails);
        return orderDetails;
    }

    private GetModelFilterAttributesResponse mapModelFilterAttributes(GetModelFilterAttributesResponse response) {
        responseMapper.storeModelFilterAttributes(response);
        return response;
    }

    private GetProductLinksResponse mapProductLinks(GetProductLinksResponse response) {
        responseMapper.storeProductLinks(response);
        return response;
    }

    private GetRecommendationsResponse mapRecommendations(GetRecommendationsResponse response) {
        responseMapper.storeRecommendations(response);
        return response;
    }

    private final com.torlera.core.services.ConfigService productService;
    private final LoginService featureFlags;
    private final WebShopService availabilityService;
    private final DataRepository dataRepository;
    private final RecommendationService recommendationService;
    private final ResponseMapper responseMapper;

    public ProductDetailLoader(com.torlera.core.services.ConfigService productService, LoginService featureFlags,
                               WebShopService availabilityService, RecommendationService recommendationService,
                               DataRepository dataRepository, ResponseMapper responseMapper) {
        this.productService = productService;
        this.featureFlags = featureFlags;
        this.availabilityService = availabilityService;
        this.recommendationService = recommendationService;
        this.dataRepository = dataRepository;
        this.responseMapper = responseMapper;
    }

    Observable loadProductLinks(final String ean, final String sku) {
        // Only one identifier is sent: the EAN when there is one, else the SKU with a null EAN.
        String productSKU = ean != null ? null : sku;
        String productEAN = ean != null ? ean : null;
        // startWith emits the held links first, so the combined stream need not wait for this
        // request; after an error the stream ends with an empty Optional.
        return availabilityService.loadPriceForArticle(productSKU, productEAN)
                .map(response -> mapProductLinks((GetProductLinksResponse) response))
                .map(Optional::of)
                .startWith(Observable.just(responseMapper.getProductLinks()))
                .onErrorResumeNext(throwable -> handleProductLinksError((Throwable) throwable))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /**
     * Packaging is always set; availability and price only when their Optionals hold a value, so a
     * logged-out user gets a head with packaging only.
     */
    private static AdditionalProductDetailHeadData buildDetailHead(Optional availabilityInfo,
                                                                   Optional priceInfo,
                                                                   GetPackagingUnitsResponse packaging) {
        AdditionalProductDetailHeadData head = new AdditionalProductDetailHeadData()
                .setGetPackagingUnitsResponse(packaging);
        availabilityInfo.ifPresent(info -> head.setGetAvailabilityResponse((GetAvailabilityResponse) info));
        priceInfo.ifPresent(prices -> head.setGetArticlesPriceResponse((GetArticlesPriceResponse) prices));
        return head;
    }

    /**
     * Emits an empty Optional first and then one head built from availability, price and
     * packaging, all loaded on the io scheduler.
     */
    Observable loadPackagingUnits(final String productEAN, final String productSKU, final int orderQuantity, boolean
            isAvailable, final String chosenEAN) {
        Observable availabilityInfo = Observable.just(Optional.empty());
        Observable priceInfo = Observable.just(Optional.empty());
        // cache() lets the price lookup and the zip below share one loadCountryConfig request
        // instead of subscribing to it twice.
        Observable packaging = availabilityService.loadCountryConfig(productSKU).cache();
        // Availability is only requested for a logged-in user; the product carries the EAN, and
        // the SKU only when there is no EAN.
        if (featureFlags.isLoggedIn()) {
            GetAvailabilityRequest.Product product = new GetAvailabilityRequest.Product();
            product.setCount(orderQuantity);
            product.setEan(productEAN);
            if (productEAN == null) {
                product.setProduct(productSKU);
            }
            availabilityInfo = availabilityService.getArticlesByIds(Collections.singletonList(product))
                    .onErrorResumeNext(throwable -> handleAvailabilityError((Throwable) throwable))
                    .map(Optional::of);
        }
        // Prices need a login and a product not marked unavailable; e.g. order quantity 3 and a
        // chosen unit with pu 10 request 30 pieces, in a map keyed by the EAN when there is one,
        // else by the SKU, the other map being null.
        if (featureFlags.isLoggedIn() && isAvailable) {
            // The price is for the pieces ordered: the amount in the packaging unit chosen (the target's EAN, else the first).
            priceInfo = packaging.flatMap(units -> availabilityService.syncPreferences(
                            productEAN == null ? null : toSingleEntryMap(productEAN, orderQuantity * puOf((GetPackagingUnitsResponse) units, chosenEAN)),
                            productEAN != null ? null : toSingleEntryMap(productSKU, orderQuantity * puOf((GetPackagingUnitsResponse) units, chosenEAN))))
                    .onErrorResumeNext(throwable -> handlePriceError((Throwable) throwable))
                    .map(Optional::of);
        }
        // zip pairs the three sources one to one; each emits a single value here, so exactly one
        // head is built.
        return Observable.zip(availabilityInfo, priceInfo, packaging,
                        (availability, prices, units) -> buildDetailHead((Optional) availability, (Optional) prices,
                                (GetPackagingUnitsResponse) units))
                .map(Optional::of)
                .startWith(Observable.just(Optional.empty()))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /**
     * With packaging units, the first unit's EAN and SKU are searched; with an empty unit list,
     * the target's EAN and SKU; with no packaging lookup, the target's EAN and no SKU.
     */
    private ObservableSource loadAvailability(NavigationTarget target, int timeoutMs, Optional packagingUnits) {
        Observable availabilityObservable =
                availabilityService.searchBySupplier(target.getEan(), null, target.getArticleId(), target.getCatalogId());
        if (packagingUnits.isPresent()) {
            final GetPackagingUnitsResponse packaging = (GetPackagingUnitsResponse) packagingUnits.get();
            if (!packaging.getPackagingUnits().isEmpty()) {
                final String productEAN = packaging.getPackagingUnits().get(0).getEan();
                final String productSKU = packaging.getPackagingUnits().get(0).getSku();
                availabilityObservable = availabilityService.searchBySupplier(productEAN, productSKU, target.getArticleId(), target.getCatalogId());
            } else {
                availabilityObservable = availabilityService.searchBySupplier(target.getEan(), target.getSku(), target.getArticleId(), target.getCatalogId());
            }
        }

        // Combined with a timer, so the response is passed on no earlier than the given milliseconds
        return Observable.zip(availabilityObservable,
                Observable.timer(timeoutMs, TimeUnit.MILLISECONDS),
                (response, timeout) -> passResponse((GetEssentialProductDataResponse) response, (Long) timeout));
    }

    private ObservableSource buildProductDetailsFromResponse(NavigationTarget target,
                                                GetEssentialProductDataResponse availability) {
        return buildProductDetails(availability, target);
    }

    /**
     * Logs the failure and replaces it with an empty availability response, which is then wrapped
     * in an Optional like a real response.
     */
    private static ObservableSource handleAvailabilityError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        return Observable.just(new GetAvailabilityResponse());
    }

    /**
     * The timer's tick is dropped; e.g. with timeoutMs 500 and an answer after 200 ms, the data is
     * passed on at about 500 ms, while a 700 ms answer goes on at 700 ms.
     */
    private static GetEssentialProductDataResponse passResponse(GetEssentialProductDataResponse response, Long timeout) {
        return response;
    }

    /**
     * A quantity below 1 becomes 1, and a status of ERROR_NOTAVAILABLE skips the price lookup. The
     * result emits once all nine sources have emitted, and again on each later emission, such as a
     * fresh response following a held value.
     */
    Observable buildProductDetails(GetEssentialProductDataResponse availability, NavigationTarget target) {
        String catalogId = target.getCatalogId();
        String productEAN = availability.getEan();
        String productSKU = availability.getProduct();
        int orderQuantity = target.getQuantity() > 0 ? target.getQuantity() : 1;
        final boolean isNotAvailable = "ERROR_NOTAVAILABLE".equals(availability.getStatusCode());
        return Observable.combineLatest(Observable.just(orderQuantity),
                Observable.just(availability),
                loadModelFilters(productSKU, availability.getCategoryID(), catalogId, availability.getCategoryType()),
                loadPackagingUnits(productEAN, productSKU, orderQuantity, !isNotAvailable, target.getEan()),
                loadProductLinks(productEAN, productSKU),
                loadLastOrderDetails(productSKU),
                loadRecommendations(productSKU),
                loadCustomerAccount(),
                Observable.just(productService.getConfig()),
                dataRepository);
    }

    /**
     * Requests recommendations for "productdetailpage" with one parameter naming the SKU as itemid
     * of type PRODUCT, emitting the held recommendations first.
     */
    Observable loadRecommendations(String sku) {
        RecommendationParameter param = new RecommendationParameter();
        param.setName("itemid");
        param.setValue(sku);
        param.setType("PRODUCT");
        return recommendationService.getRecommendations("productdetailpage", Collections.singletonList(param))
                .map(response -> mapRecommendations((GetRecommendationsResponse) response))
                .map(Optional::of)
                .startWith(Observable.just(responseMapper.getRecommendations()))
                .onErrorResumeNext(throwable -> handleRecommendationsError((Throwable) throwable))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /**
     * The user is read once, when this method is called; a logged-out user gets an empty Optional.
     */
    Observable loadCustomerAccount() {
        if (featureFlags.isLoggedIn()) {
            return Observable.just(featureFlags.getUser())
                    .map(Optional::of);
        } else {
            return Observable.just(Optional.empty());
        }
    }

    /**
     * Only a logged-in user gets last order details; loadBranch is called with the SKU, and its
     * response is read as last order details.
     */
    Observable loadLastOrderDetails(String productSKU) {
        if (featureFlags.isLoggedIn()) {
            return availabilityService.loadBranch(productSKU)
                    .map(response -> mapLastOrderDetails((GetLastOrderDetailsResponse) response))
                    .map(Optional::of)
                    .startWith(Observable.just(responseMapper.getLastOrderDetails()))
                    .onErrorResumeNext(throwable -> handleLastOrderError((Throwable) throwable))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        } else {
            return Observable.just(Optional.empty());
        }
    }

    /**
     * Category-type products skip the filter lookup. Otherwise the category id is searched, and
     * the SKU is sent only when the category id is null.
     */
    Observable loadModelFilters(String productSKU, String categoryID, String catalogId, String categoryType) {
        if ("CATEGORY".equals(categoryType)) {
            return Observable.just(Optional.empty());
        } else {
            String productSKUIfNoCategory = categoryID != null ? null : productSKU;
            return availabilityService
                    .searchArticles(categoryID, catalogId, productSKUIfNoCategory, null)
                    .map(response -> mapModelFilterAttributes((GetModelFilterAttributesResponse) response))
                    .map(Optional::of)
                    .startWith(Observable.just(responseMapper.getModelFilterAttributes()))
                    .onErrorResumeNext(throwable -> handleModelFiltersError((Throwable) throwable))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        }
    }

    /**
     * Logs the failure and ends the stream with an empty Optional, the same type the success path
     * emits.
     */
    private static ObservableSource handleModelFiltersError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        return Observable.just(Optional.empty());
    }

    /**
     * Returns the pu of the unit whose EAN equals the given one, with null matching null; else the
     * first unit's pu, or 1 when there are no units. E.g. units A with pu 5 and B with pu 10: EAN
     * of B gives 10, an unknown EAN gives 5.
     */
    private static int puOf(GetPackagingUnitsResponse units, String ean) {
        for (GetPackagingUnitsResponse.PackagingUnit unit : units.getPackagingUnits()) {
            if (java.util.Objects.equals(unit.getEan(), ean)) return unit.getPu();
        }
        return units.getPackagingUnits().isEmpty() ? 1 : units.getPackagingUnits().get(0).getPu();
    }

    /**
     * Builds a new one-entry map from product to piece count for the price request.
     */
    Map toSingleEntryMap(String product, int count) {
        Map<String, Integer> result = new HashMap<>();
        result.put(product, count);
        return result;
    }

    /**
     * Logs the failure and ends with an empty Optional, so the combined detail stream keeps
     * running without last order details.
     */
    private static ObservableSource handleLastOrderError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        return Observable.just(Optional.empty());
    }

    /**
     * Logs the failure and ends with an empty Optional, after any held links were already emitted.
     */
    private static ObservableSource handleProductLinksError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        return Observable.just(Optional.empty());
    }

    /**
     * Logs the failure and ends with an empty Optional, after any held recommendations were
     * already emitted.
     */
    private static ObservableSource handleRecommendationsError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        return Observable.just(Optional.empty());
    }

    /**
     * A price failure gives an empty price response, which is still wrapped and set on the head by
     * buildDetailHead.
     */
    private static ObservableSource handlePriceError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        return Observable.just(new GetArticlesPriceResponse());
    }
}
