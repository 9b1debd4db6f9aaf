package com.torlera.core.models.presenters;

import com.torlera.core.models.services.helpers.QuantityUnit;

public class PackagingUnit {
    private String ean;
    private int pu;
    private String sku;
    private QuantityUnit quantityUnit;
    private int packagingSize;
    private String number;

    public String getEan() {
        return ean;
    }

    public int getPu() {
        return pu;
    }

    public String getSku() {
        return sku;
    }

    public QuantityUnit getQuantityUnit() {
        return quantityUnit;
    }

    public int getPackagingSize() {
        return packagingSize;
    }

    public String getNumber() {
        return number;
    }
}
