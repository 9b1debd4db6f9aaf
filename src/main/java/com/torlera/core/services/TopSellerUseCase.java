/*
 * Declares one call that emits the top-selling articles as a single list.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.SearchArticlesResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The top-selling products.
 */
public interface TopSellerUseCase {
    Observable<List<SearchArticlesResponse.Article>> getTopSellers();
}
