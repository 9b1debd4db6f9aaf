/*
 * Turns each finder lookup into one request to the finder URL whose body lists the chosen levels
 * in order. Each public method only fixes how many levels there are and passes them to send.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetProductFinderResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;

/**
 * The product finder of the shop backend. Each call sends the levels chosen so far, in the finder's
 * order, and answers the next level (after the last one, the products).
 */
public class ProductServiceImpl implements ProductService {

    static final String URL = "https://{domainWS}/ws/articles/finder";

    private final RemoteClient remoteClient;

    public ProductServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * The varargs become the JSON array "levels" in argument order: loadByModel("A", "B") sends
     * {"levels":["A","B"]} and loadAll sends {"levels":[]}. Nothing is sent until the returned
     * Observable is subscribed.
     */
    private Observable<GetProductFinderResponse> send(String... levels) {
        return remoteClient.request(new Request(GetProductFinderResponse.class).setUrl(URL)
                .setRequestBody(new RemoteClient.Body().put("levels", Arrays.asList(levels))));
    }

    @Override
    public Observable<GetProductFinderResponse> loadAll() {
        return send();
    }

    @Override
    public Observable<GetProductFinderResponse> loadByManufacturer(String manufacturer) {
        return send(manufacturer);
    }

    @Override
    public Observable<GetProductFinderResponse> loadByModel(String manufacturer, String model) {
        return send(manufacturer, model);
    }

    @Override
    public Observable<GetProductFinderResponse> loadByType(String manufacturer, String model, String type) {
        return send(manufacturer, model, type);
    }

    @Override
    public Observable<GetProductFinderResponse> loadByBuildDate(String manufacturer, String model, String type, String buildDate) {
        return send(manufacturer, model, type, buildDate);
    }
}
