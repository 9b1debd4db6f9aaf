package com.torlera.core.models.usecases;

/**
 * A cost unit value of a given type for the cart item with the identifier.
 */
public class SaveCostUnitToCartItemParams {

    private final String identifier;
    private final String value;
    private final String type;

    public SaveCostUnitToCartItemParams(String identifier, String value, String type) {
        this.identifier = identifier;
        this.value = value;
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
