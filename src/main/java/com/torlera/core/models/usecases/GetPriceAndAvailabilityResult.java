package com.torlera.core.models.usecases;

public class GetPriceAndAvailabilityResult {
    private String priceString;
    private String availabilityStatus;

    public String getPriceString() {
        return priceString;
    }

    public String getAvailabilityStatus() {
        return availabilityStatus;
    }
}
