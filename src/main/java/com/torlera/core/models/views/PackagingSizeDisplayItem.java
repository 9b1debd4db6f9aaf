/*
 * Describes one packaging size of an article: long and short amount labels, EAN, article number,
 * pu and quantity unit. Each setter returns this for chaining; pu defaults to 0 and the other
 * fields stay null until set.
 */
package com.torlera.core.models.views;

import com.torlera.core.models.services.helpers.QuantityUnit;

public class PackagingSizeDisplayItem {
    private String amountLongType;
    private String amountShortType;
    private String ean;
    private String articleNumber;
    /**
     * A plain int with no range check; 0 until setPu runs.
     */
    private int pu;
    private QuantityUnit quantityUnit;

    public String getAmountLongType() {
        return amountLongType;
    }

    public PackagingSizeDisplayItem setAmountLongType(String amountLongType) {
        this.amountLongType = amountLongType;
        return this;
    }

    public PackagingSizeDisplayItem setAmountShortType(String amountShortType) {
        this.amountShortType = amountShortType;
        return this;
    }

    public String getEan() {
        return ean;
    }

    public PackagingSizeDisplayItem setEan(String ean) {
        this.ean = ean;
        return this;
    }

    public PackagingSizeDisplayItem setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
        return this;
    }

    public PackagingSizeDisplayItem setPu(int pu) {
        this.pu = pu;
        return this;
    }

    /**
     * Stores the QuantityUnit reference as given.
     */
    public PackagingSizeDisplayItem setQuantityUnit(QuantityUnit quantityUnit) {
        this.quantityUnit = quantityUnit;
        return this;
    }
}
