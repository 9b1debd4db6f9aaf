/*
 * Holds the EAN of one scanned product; setEan returns this so it can be chained.
 */
package com.torlera.core.models.database;

public class ScannedProduct {
    private String ean;

    public String getEan() {
        return ean;
    }

    public ScannedProduct setEan(String ean) {
        this.ean = ean;
        return this;
    }
}
