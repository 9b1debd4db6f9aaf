package com.torlera.core.models.presenters;

public class PackagingUnit {
    private String ean;
    private String pu;
    private String sku;
    private String quantityUnit;
    private String packagingSize;
    private String number;

    public PackagingUnit() {}

    public String getEan() {
        return ean;
    }

    public String getPu() {
        return pu;
    }

    public String getSku() {
        return sku;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public String getPackagingSize() {
        return packagingSize;
    }

    public String getNumber() {
        return number;
    }
}
