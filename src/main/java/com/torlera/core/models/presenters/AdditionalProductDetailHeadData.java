/*
 * Bundles three service responses for a product's detail head: packaging units, availability and
 * article price. Each response is set by its own chained setter and read by its getter. The
 * getters repeat "get" because the fields themselves start with get. No field is filled on
 * construction, so each getter returns null until its setter has run.
 */
package com.torlera.core.models.presenters;

import com.torlera.core.models.services.GetArticlesPriceResponse;
import com.torlera.core.models.services.GetAvailabilityResponse;
import com.torlera.core.models.services.GetPackagingUnitsResponse;

public class AdditionalProductDetailHeadData {
    private GetPackagingUnitsResponse getPackagingUnitsResponse;
    private GetAvailabilityResponse getAvailabilityResponse;
    private GetArticlesPriceResponse getArticlesPriceResponse;

    public GetPackagingUnitsResponse getGetPackagingUnitsResponse() {
        return getPackagingUnitsResponse;
    }

    public GetAvailabilityResponse getGetAvailabilityResponse() {
        return getAvailabilityResponse;
    }

    public GetArticlesPriceResponse getGetArticlesPriceResponse() {
        return getArticlesPriceResponse;
    }

    /**
     * Returns this, so the three responses can be set in one chain and in any order.
     */
    public AdditionalProductDetailHeadData setGetPackagingUnitsResponse(GetPackagingUnitsResponse getPackagingUnitsResponse) {
        this.getPackagingUnitsResponse = getPackagingUnitsResponse;
        return this;
    }

    public AdditionalProductDetailHeadData setGetAvailabilityResponse(GetAvailabilityResponse getAvailabilityResponse) {
        this.getAvailabilityResponse = getAvailabilityResponse;
        return this;
    }

    public AdditionalProductDetailHeadData setGetArticlesPriceResponse(GetArticlesPriceResponse getArticlesPriceResponse) {
        this.getArticlesPriceResponse = getArticlesPriceResponse;
        return this;
    }
}
