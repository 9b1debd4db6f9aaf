package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * A catalogue category with its subcategories.
 */
public interface CategoryService {
    Observable getCategory(String categoryId, String countryCode);
}
