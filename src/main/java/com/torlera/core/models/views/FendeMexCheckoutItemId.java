/*
 * Names the two checkout fields that FendeMexCheckoutItem can carry.
 */
package com.torlera.core.models.views;

public enum FendeMexCheckoutItemId {
    COST_CENTER, ORDER_NUMBER
}
