package com.torlera.core.models.presenters;

public class PackagingUnit {
    private String ean;
    private int pu;
    private String sku;
    private String quantityUnit;
    private int packagingSize;
    private String number;

    public PackagingUnit() {}

    public String getEan() {
        return ean;
    }

    public int getPu() {
        return pu;
    }

    public String getSku() {
        return sku;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public int getPackagingSize() {
        return packagingSize;
    }

    public String getNumber() {
        return number;
    }
}
