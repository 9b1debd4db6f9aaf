/*
 * Reports the outcome of saving a shipping address: a success flag and a raw list of validation
 * errors, both set only by the constructor because there are no setters.
 */
package com.torlera.core.models.usecases;

import java.util.List;

public class SaveShippingAddressResult {
    private boolean success;
    private List validationErrors;

    public SaveShippingAddressResult(boolean success, List validationErrors) {
        this.success = success;
        this.validationErrors = validationErrors;
    }

    public boolean isSuccess() {
        return success;
    }

    public List getValidationErrors() {
        return validationErrors;
    }
}
