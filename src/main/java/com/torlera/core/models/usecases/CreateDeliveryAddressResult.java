/*
 * Read-only status code string and the address form fields returned with it; both read as null
 * when never set.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.services.helpers.FormField;

import java.util.List;

public class CreateDeliveryAddressResult {
    private String statusCode;
    private List<FormField> formFields;

    public String getStatusCode() {
        return statusCode;
    }

    public List<FormField> getFormFields() {
        return formFields;
    }
}
