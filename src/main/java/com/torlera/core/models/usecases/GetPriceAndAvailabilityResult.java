/*
 * Two display strings, a formatted price and an availability status, fixed at construction with no
 * setters.
 */
package com.torlera.core.models.usecases;

public class GetPriceAndAvailabilityResult {
    private String priceString;
    private String availabilityStatus;

    public GetPriceAndAvailabilityResult(String priceString, String availabilityStatus) {
        this.priceString = priceString;
        this.availabilityStatus = availabilityStatus;
    }

    public String getPriceString() {
        return priceString;
    }

    public String getAvailabilityStatus() {
        return availabilityStatus;
    }
}
