package com.torlera.core.models.usecases;

public class CreateDeliveryAddressResult {
    private String statusCode;
    private String formFields;

    public String getStatusCode() {
        return statusCode;
    }

    public String getFormFields() {
        return formFields;
    }
}
