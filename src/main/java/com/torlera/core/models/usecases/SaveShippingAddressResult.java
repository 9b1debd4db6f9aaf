package com.torlera.core.models.usecases;

import java.util.List;

public class SaveShippingAddressResult {
    private boolean success;
    private List validationErrors;

    public boolean isSuccess() {
        return success;
    }

    public List getValidationErrors() {
        return validationErrors;
    }
}
