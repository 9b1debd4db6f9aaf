package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * The head row of the Scan &amp; Go checkout: the customer's address the order is booked on (its
 * display lines; the first is the title, the others follow in identifier1).
 */
public class CostCenterConverter {

    public DisplayItem convert(LoginResponse.Address address) {
        List<String> lines = address == null ? null : address.getDisplayAddress();
        DisplayItem item = new DisplayItem().setType(DisplayItem.TYPE.ADDRESS);
        if (lines == null || lines.isEmpty()) {
            return item;
        }
        return item.setTitle(lines.get(0)).setIdentifier1(String.join("\n", lines.subList(1, lines.size())));
    }
}
