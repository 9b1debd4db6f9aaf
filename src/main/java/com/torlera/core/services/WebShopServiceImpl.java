package com.torlera.core.services;

import com.torlera.core.models.services.BranchStockResponse;
import com.torlera.core.models.services.GetArticlesPriceResponse;
import com.torlera.core.models.services.GetAvailabilityResponse;
import com.torlera.core.models.services.GetCategoryResponse;
import com.torlera.core.models.services.GetEssentialModelDataResponse;
import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.services.GetLastOrderDetailsResponse;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.services.GetMultipleProductDataResponse;
import com.torlera.core.models.services.GetPackagingUnitsResponse;
import com.torlera.core.models.services.GetProductLinksResponse;
import com.torlera.core.models.services.GetReceiptOverviewResponse;
import com.torlera.core.models.services.RemoveFavoritesResponse;
import com.torlera.core.models.services.SearchArticlesResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

/**
 * The catalogue of the shop backend: search, product data, packaging units, availability, prices, product
 * links and model filters. Each call answers with the response its callers read.
 */
public class WebShopServiceImpl implements WebShopService, StockService, TopSellerUseCase {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public WebShopServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    private static RemoteClient.Body body() {
        return new RemoteClient.Body();
    }

    /**
     * Articles whose number, name, designation or EAN hold every word of the query, optionally within a
     * category; pages of resultCount articles, sorted by "price" or as listed.
     */
    @Override
    public Observable search(String query, String categoryId, String sortKey, int page, int resultCount) {
        return send(SearchArticlesResponse.class, "articles/search", body().put("query", query)
                .put("categoryId", categoryId).put("sortKey", sortKey).put("page", page).put("resultCount", resultCount));
    }

    /**
     * The name, selling points and images of a product model (a catalogue category).
     */
    @Override
    public Observable loadAvailability(String productSkus, String supplierKey) {
        return send(GetEssentialModelDataResponse.class, "models/essential", body().put("modelId", productSkus)
                .put("supplier", supplierKey));
    }

    @Override
    public Observable getArticlesByIds(List ids) {
        return send(GetAvailabilityResponse.class, "articles/availability", body().put("products", ids));
    }

    /**
     * Prices of the products in one of the maps (EAN or article number to quantity).
     */
    @Override
    public Observable syncPreferences(Map manualChanges, Map newAdded) {
        return send(GetArticlesPriceResponse.class, "articles/prices", body().put("eans", manualChanges)
                .put("skus", newAdded));
    }

    /**
     * The links (accessories, spare parts) of a product given by article number or EAN.
     */
    @Override
    public Observable loadPriceForArticle(String accountNumber, String articleNumber) {
        return send(GetProductLinksResponse.class, "articles/links", body().put("sku", accountNumber)
                .put("ean", articleNumber));
    }

    /**
     * The documents (receipts) of an order.
     */
    @Override
    public Observable loadStock(String accountNumber, String stockKey) {
        return send(GetReceiptOverviewResponse.class, "receipts", body().put("orderNumber", accountNumber)
                .put("type", stockKey));
    }

    @Override
    public Observable loadArticleDetails(String articleId) {
        return send(GetEssentialProductDataResponse.class, "articles/product", body().put("sku", articleId));
    }

    @Override
    public Observable loadCategory(String categoryId) {
        return send(GetCategoryResponse.class, "categories", body().put("categoryId", categoryId));
    }

    /**
     * The packaging units of an article number.
     */
    @Override
    public Observable loadCountryConfig(String countryCode) {
        return send(GetPackagingUnitsResponse.class, "articles/packagingUnits", body().put("sku", countryCode));
    }

    /**
     * When and how much of this article the customer ordered last.
     */
    @Override
    public Observable loadBranch(String branchKey) {
        return send(GetLastOrderDetailsResponse.class, "articles/lastOrder", body().put("sku", branchKey));
    }

    /**
     * The packaging units of an EAN.
     */
    @Override
    public Observable loadSupplier(String supplierId) {
        return send(GetPackagingUnitsResponse.class, "articles/packagingUnits", body().put("ean", supplierId));
    }

    /**
     * The product data (with images) of an EAN, else of an article number.
     */
    @Override
    public Observable loadProductImage(String productId, String variant) {
        return send(GetEssentialProductDataResponse.class, "articles/product", body().put("ean", productId)
                .put("sku", variant));
    }

    @Override
    public Observable loadProductsBatch(List productIds) {
        return send(GetMultipleProductDataResponse.class, "articles/batch", body().put("ids", productIds));
    }

    /**
     * The model filter attributes (size, colour, ...) of the products of a category, or of one article.
     */
    @Override
    public Observable searchArticles(String query, String sortKey, String pageKey, String resultCount) {
        return send(GetModelFilterAttributesResponse.class, "articles/filters", body().put("categoryId", query)
                .put("catalogId", sortKey).put("sku", pageKey).put("filter", resultCount));
    }

    @Override
    public Observable loadPriceList(List articleIds) {
        return send(GetArticlesPriceResponse.class, "articles/prices", body().put("ids", articleIds));
    }

    /**
     * The categories of the given ids, as one category answer.
     */
    @Override
    public Observable mergeCatalog(List categoryIds, List supplierIds) {
        return send(GetCategoryResponse.class, "categories", body().put("categoryIds", categoryIds)
                .put("suppliers", supplierIds));
    }

    /**
     * The product data of an EAN (else of an article number) within an article and catalogue.
     */
    @Override
    public Observable searchBySupplier(String mergedCatalogKey, String onlyAmazon, String onlyEbay, String searchQuery) {
        return send(GetEssentialProductDataResponse.class, "articles/product", body().put("ean", mergedCatalogKey)
                .put("sku", onlyAmazon).put("articleId", onlyEbay).put("catalogId", searchQuery));
    }

    @Override
    public Observable loadSubcategories(String categoryId, String langCode) {
        return send(GetCategoryResponse.class, "categories", body().put("categoryId", categoryId)
                .put("language", langCode));
    }

    @Override
    public Observable removeFavorites(List favoriteIds) {
        return send(RemoveFavoritesResponse.class, "favorites/remove", body().put("ids", favoriteIds));
    }

    /**
     * The stock of an article in each branch.
     */
    @Override
    public Observable getBranchStock(String productNumbers) {
        return send(BranchStockResponse.class, "branches/stock", body().put("products", productNumbers));
    }

    /**
     * The stock of the products in the given branches.
     */
    @Override
    public Observable getBranchStock(List branchIds, List products) {
        return send(BranchStockResponse.class, "branches/stock", body().put("branchIds", branchIds)
                .put("products", String.join(",", (List<String>) products)));
    }

    /**
     * The articles ordered most often by all customers, most ordered first.
     */
    @Override
    public Observable<List<SearchArticlesResponse.Article>> getTopSellers() {
        return send(SearchArticlesResponse.class, "articles/topSellers", null)
                .map(response -> ((SearchArticlesResponse) response).getArticles());
    }
}
