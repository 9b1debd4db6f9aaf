/*
 * Lists packaging units, each an EAN, the unit size pu, an SKU and a quantity unit.
 */
package com.torlera.core.models.services;

import com.torlera.core.models.services.helpers.QuantityUnit;

import com.torlera.core.models.presenters.PackagingUnit;

import java.util.List;

public class GetPackagingUnitsResponse extends IntershopServiceResponse {
    /**
     * Inside this class the simple name PackagingUnit resolves to the nested class declared below.
     */
    private List<PackagingUnit> packagingUnits;

    public List<PackagingUnit> getPackagingUnits() {
        return packagingUnits;
    }

    public static class PackagingUnit {
        private String ean;
        /**
         * An int; reads 0 when not set.
         */
        private int pu;
        private String sku;
        private QuantityUnit quantityUnit;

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
    }
}
