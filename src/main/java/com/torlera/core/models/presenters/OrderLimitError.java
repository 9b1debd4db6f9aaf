package com.torlera.core.models.presenters;

/**
 * A broken order limit of the cart: which limit, the article or position it concerns (name) and
 * the limit's value.
 */
public class OrderLimitError {

    public enum ErrorType {
        SINGLE_ARTICLE_MINIMUM,
        SINGLE_ARTICLE_MAXIMUM,
        CART_POSITION_MINIMUM,
        CART_POSITION_MAXIMUM,
        ORDER_MINIMUM,
        ORDER_MAXIMUM
    }

    private final ErrorType errorType;
    private final String name;
    private final double value;

    public OrderLimitError(ErrorType errorType, String name, double value) {
        this.errorType = errorType;
        this.name = name;
        this.value = value;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
