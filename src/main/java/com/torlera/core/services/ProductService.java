package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The product finder: manufacturers, models, types and build dates.
 */
public interface ProductService {
    Observable loadAll();
    Observable loadByManufacturer(String manufacturer);
    Observable loadByModel(String manufacturer, String model);
    Observable loadByType(String manufacturer, String model, String type);
    Observable loadByBuildDate(String manufacturer, String model, String type, String buildDate);
}
