/*
 * Fetches one catalogue category by id and country code from the categories endpoint.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetCategoryResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * A catalogue category with its subcategories, from the shop backend.
 */
public class CategoryServiceImpl implements CategoryService {

    private final RemoteClient remoteClient;

    public CategoryServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public Observable getCategory(String categoryId, String countryCode) {
        // The URL is written out in full here and the request is marked cacheable; the country
        // goes into the body as countryISO.
        return remoteClient.request(new Request(GetCategoryResponse.class).setUrl("https://{domainWS}/ws/categories")
                .setCacheable(true)
                .setRequestBody(new RemoteClient.Body().put("categoryId", categoryId).put("countryISO", countryCode)));
    }
}
