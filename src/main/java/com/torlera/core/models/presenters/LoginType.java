package com.torlera.core.models.presenters;

/**
 * Login forms: customer and partner number, mobile number, or user name. Passed between screens by
 * ordinal.
 */
public enum LoginType {
    CUSTOMER,
    MOBILE,
    USER_NAME
}
