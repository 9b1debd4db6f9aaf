/*
 * Fluent parameter object for an add-to-cart call. Each setter stores one value and returns this,
 * so a caller can build it in one chain, e.g. new
 * AddToCartParams().setEan(e).setPu(10).setAmount(2). Fields that are never set keep Java
 * defaults, null for strings and 0 or false otherwise, so a consumer cannot tell an unset amount
 * from an explicit 0.
 */
package com.torlera.core.models.usecases;

public class AddToCartParams {
    private String source;
    private String categoryId;
    private String ean;
    /**
     * No range check on pu or amount here, so 0 or negative values pass through unchanged.
     */
    private int pu;
    /**
     * Defaults to false when setConsiderMultiplePackagingUnits is never called.
     */
    private boolean considerMultiplePackagingUnits;
    private String productNumber;
    private int amount;
    /**
     * Like the other strings, this stays null unless its setter is called.
     */
    private String mediaCode;

    public String getSource() {
        return source;
    }

    public AddToCartParams setSource(String source) {
        this.source = source;
        return this;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getEan() {
        return ean;
    }

    public AddToCartParams setEan(String ean) {
        this.ean = ean;
        return this;
    }

    public int getPu() {
        return pu;
    }

    public AddToCartParams setPu(int pu) {
        this.pu = pu;
        return this;
    }

    public boolean isConsiderMultiplePackagingUnits() {
        return considerMultiplePackagingUnits;
    }

    public AddToCartParams setConsiderMultiplePackagingUnits(boolean considerMultiplePackagingUnits) {
        this.considerMultiplePackagingUnits = considerMultiplePackagingUnits;
        return this;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public AddToCartParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public int getAmount() {
        return amount;
    }

    public AddToCartParams setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public AddToCartParams setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
        return this;
    }

    /**
     * Chains like the other setters even though it is declared last.
     */
    public AddToCartParams setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }
}
