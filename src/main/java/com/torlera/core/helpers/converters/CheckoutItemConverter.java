package com.torlera.core.helpers.converters;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.FendeMexCheckoutItem;
import com.torlera.core.models.views.FendeMexCheckoutItemId;

import java.util.ArrayList;
import java.util.List;

/** The rows of the Scan &amp; Go checkout: the address head, then cost center and order number with their values. */
public class CheckoutItemConverter {

    public List<Object> convert(DisplayItem address, String costCenterSubtitle, String orderNumberSubtitle) {
        List<Object> rows = new ArrayList<>();
        rows.add(address);
        rows.add(new FendeMexCheckoutItem(FendeMexCheckoutItemId.COST_CENTER, costCenterSubtitle));
        rows.add(new FendeMexCheckoutItem(FendeMexCheckoutItemId.ORDER_NUMBER, orderNumberSubtitle));
        return rows;
    }
}
