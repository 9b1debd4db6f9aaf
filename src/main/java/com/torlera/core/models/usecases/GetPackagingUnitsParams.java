/*
 * Fluent parameters for loading packaging units of a product, given by EAN or product number. Each
 * setter returns this for chaining.
 */
package com.torlera.core.models.usecases;

public class GetPackagingUnitsParams {
    private String ean;
    private String productNumber;
    private boolean includeNotOrderable;
    /**
     * An int with 0 as default, so an unset value reads as 0; there is no range check.
     */
    private int unchangeablePackagingUnit;

    /**
     * Each setter stores one value and returns this, e.g. new
     * GetPackagingUnitsParams().setEan(e).setUnchangeablePackagingUnit(5).
     */
    public GetPackagingUnitsParams setEan(String ean) {
        this.ean = ean;
        return this;
    }

    public GetPackagingUnitsParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public GetPackagingUnitsParams setIncludeNotOrderable(boolean includeNotOrderable) {
        this.includeNotOrderable = includeNotOrderable;
        return this;
    }

    public GetPackagingUnitsParams setUnchangeablePackagingUnit(int unchangeablePackagingUnit) {
        this.unchangeablePackagingUnit = unchangeablePackagingUnit;
        return this;
    }

    public String getEan() {
        return ean;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public int getUnchangeablePackagingUnit() {
        return unchangeablePackagingUnit;
    }
}
