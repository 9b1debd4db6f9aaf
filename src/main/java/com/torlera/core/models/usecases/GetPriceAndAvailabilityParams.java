package com.torlera.core.models.usecases;

/**
 * Which product, in which amount and packaging unit, to load price and availability for.
 */
public class GetPriceAndAvailabilityParams {

    private final String productNumber;
    private final int amount;
    private final int pu;

    public GetPriceAndAvailabilityParams(String productNumber, int amount, int pu) {
        this.productNumber = productNumber;
        this.amount = amount;
        this.pu = pu;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public int getPu() {
        return pu;
    }
}
