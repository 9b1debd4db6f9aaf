package com.torlera.core.services;

import com.torlera.core.models.services.GetCategoryResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * A catalogue category with its subcategories.
 */
public interface CategoryService {
    Observable<GetCategoryResponse> getCategory(String categoryId, String countryCode);
}
