/*
 * Declares the web shop lookups: availability, prices, stock, article details and images,
 * categories and subcategories, country and branch data, suppliers, catalog merging, favorites and
 * several article searches.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetMultipleProductDataResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

/**
 * Every call returns a Observable. Flags such as onlyAmazon and onlyEbay, and counts such as resultCount,
 * are passed as strings.
 */
public interface WebShopService {
    Observable loadAvailability(String productSkus, String supplierKey);
    Observable getArticlesByIds(List ids);
    Observable syncPreferences(Map manualChanges, Map newAdded);
    Observable loadPriceForArticle(String accountNumber, String articleNumber);
    Observable loadStock(String accountNumber, String stockKey);
    Observable loadArticleDetails(String articleId);
    Observable loadCategory(String categoryId);
    Observable loadCountryConfig(String countryCode);
    Observable loadBranch(String branchKey);
    Observable loadSupplier(String supplierId);
    Observable loadProductImage(String productId, String variant);
    /**
     * The only call here whose Observable declares its item type, the batch product data response.
     */
    Observable<GetMultipleProductDataResponse> loadProductsBatch(List productIds);
    Observable searchArticles(String query, String sortKey, String pageKey, String resultCount);
    Observable loadPriceList(List articleIds);
    Observable mergeCatalog(List categoryIds, List supplierIds);
    Observable searchBySupplier(String mergedCatalogKey, String onlyAmazon, String onlyEbay, String searchQuery);
    Observable loadSubcategories(String categoryId, String langCode);
    Observable removeFavorites(List favoriteIds);
    /**
     * Product numbers are passed as one string, not as a list like getArticlesByIds.
     */
    Observable getBranchStock(String productNumbers);
    /**
     * Unlike searchArticles, page and result count are ints here, and a category ID is passed as
     * well.
     */
    Observable search(String query, String categoryId, String sortKey, int page, int resultCount);
}
