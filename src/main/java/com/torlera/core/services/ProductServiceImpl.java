package com.torlera.core.services;

import com.torlera.core.models.services.ProductFinderResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The product finder of the shop backend: each call sends the levels chosen so far (manufacturer, model,
 * type, build date; null where not chosen) and gets the entries of the next level, the products last.
 */
public class ProductServiceImpl implements ProductService {

    static final String URL = "https://{domainWS}/ws/productFinder";

    private final RemoteClient remoteClient;

    public ProductServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(String manufacturer, String model, String type, String buildDate) {
        return remoteClient.request(new Request(ProductFinderResponse.class).setUrl(URL).setCacheable(true)
                .setRequestBody(new RemoteClient.Body().put("manufacturer", manufacturer).put("model", model)
                        .put("type", type).put("buildDate", buildDate)));
    }

    @Override
    public Observable loadAll() {
        return send(null, null, null, null);
    }

    @Override
    public Observable loadByManufacturer(String manufacturer) {
        return send(manufacturer, null, null, null);
    }

    @Override
    public Observable loadByModel(String manufacturer, String model) {
        return send(manufacturer, model, null, null);
    }

    @Override
    public Observable loadByType(String manufacturer, String model, String type) {
        return send(manufacturer, model, type, null);
    }

    @Override
    public Observable loadByBuildDate(String manufacturer, String model, String type, String buildDate) {
        return send(manufacturer, model, type, buildDate);
    }
}
