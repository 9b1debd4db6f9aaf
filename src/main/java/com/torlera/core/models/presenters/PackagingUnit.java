/*
 * Describes one packaging unit of a product by its EAN, pu, SKU, quantity unit, packaging size and
 * number; AmountSelectionParams carries a list of them. Setters return this for chaining. Because
 * it implements Serializable, each non-transient field type it holds must also be serializable
 * when an instance is written.
 */
package com.torlera.core.models.presenters;

import com.torlera.core.models.services.helpers.QuantityUnit;

import java.io.Serializable;

public class PackagingUnit implements Serializable {
    private String ean;
    /**
     * pu and packagingSize are ints and read 0 until they are set.
     */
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

    public PackagingUnit setEan(String ean) {
        this.ean = ean;
        return this;
    }

    public PackagingUnit setPu(int pu) {
        this.pu = pu;
        return this;
    }

    public PackagingUnit setQuantityUnit(QuantityUnit quantityUnit) {
        this.quantityUnit = quantityUnit;
        return this;
    }

    public PackagingUnit setPackagingSize(int packagingSize) {
        this.packagingSize = packagingSize;
        return this;
    }

    public PackagingUnit setNumber(String number) {
        this.number = number;
        return this;
    }
}
