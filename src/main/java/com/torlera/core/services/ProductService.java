/*
 * Declares the product finder's five lookups, each narrowing by one more level than the one
 * before: none, then manufacturer, model, type and build date, each answered through an
 * Observable.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetProductFinderResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The product finder: manufacturers, models, types and build dates.
 */
public interface ProductService {
    Observable<GetProductFinderResponse> loadAll();
    Observable<GetProductFinderResponse> loadByManufacturer(String manufacturer);
    Observable<GetProductFinderResponse> loadByModel(String manufacturer, String model);
    Observable<GetProductFinderResponse> loadByType(String manufacturer, String model, String type);
    Observable<GetProductFinderResponse> loadByBuildDate(String manufacturer, String model, String type, String buildDate);
}
