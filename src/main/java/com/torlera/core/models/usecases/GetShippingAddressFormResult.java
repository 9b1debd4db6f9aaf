/*
 * Holds the display items of the shipping-address form and the state of the toggle that saves the
 * address to the customer user.
 */
package com.torlera.core.models.usecases;

import java.util.List;

public class GetShippingAddressFormResult {
    /**
     * A raw List, so element types are not checked at compile time and readers cast each element.
     */
    private List displayItems;
    /**
     * The two booleans default to false and the toggle text to null.
     */
    private boolean showCustomerUserSaveToggle;
    private String customerUserToggleText;
    private boolean toggleChecked;

    public List getDisplayItems() {
        return displayItems;
    }

    public GetShippingAddressFormResult setDisplayItems(List displayItems) {
        this.displayItems = displayItems;
        return this;
    }

    public boolean isShowCustomerUserSaveToggle() {
        return showCustomerUserSaveToggle;
    }

    public String getCustomerUserToggleText() {
        return customerUserToggleText;
    }

    public boolean isToggleChecked() {
        return toggleChecked;
    }
}
