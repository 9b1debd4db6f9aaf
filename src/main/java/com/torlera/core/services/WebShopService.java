package com.torlera.core.services;

import dd.c_2;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

/**
 * Every call returns a c_2. Flags such as onlyAmazon and onlyEbay, and counts such as resultCount,
 * are passed as strings.
 */
public interface WebShopService {
    c_2 loadAvailability(String productSkus, String supplierKey);
    c_2 getArticlesByIds(List ids);
    c_2 syncPreferences(Map manualChanges, Map newAdded);
    c_2 loadPriceForArticle(String accountNumber, String articleNumber);
    c_2 loadStock(String accountNumber, String stockKey);
    c_2 loadArticleDetails(String articleId);
    c_2 loadCategory(String categoryId);
    c_2 loadCountryConfig(String countryCode);
    c_2 loadBranch(String branchKey);
    c_2 loadSupplier(String supplierId);
    c_2 loadProductImage(String productId, String variant);
    c_2 loadProductsBatch(List productIds);
    c_2 searchArticles(String query, String sortKey, String pageKey, String resultCount);
    c_2 loadPriceList(List articleIds);
    c_2 mergeCatalog(List categoryIds, List supplierIds);
    c_2 searchBySupplier(String mergedCatalogKey, String onlyAmazon, String onlyEbay, String searchQuery);
    c_2 loadSubcategories(String categoryId, String langCode);
    c_2 removeFavorites(List favoriteIds);
    Observable getBranchStock(String productNumbers);
    Observable search(String query, String categoryId, String sortKey, int page, int resultCount);
}
