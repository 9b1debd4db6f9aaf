/*
 * Three read-only order strings (cost center, order number, reference); nothing here sets them, so
 * each reads as null when absent.
 */
package com.torlera.core.models.services.fendemex;

public class FendeMexGetServicesResponse {
    private String costCenter;
    private String orderNumber;
    private String orderReference;

    public String getCostCenter() {
        return costCenter;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderReference() {
        return orderReference;
    }
}
