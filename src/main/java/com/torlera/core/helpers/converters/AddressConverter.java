package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetDeliveryAddressesResponse;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The delivery addresses as list rows (type ADDRESS): the address lines as title, its id (identifier1),
 * its first line (identifier2, the name the delete dialog names) and where it comes from (identifier3).
 */
public class AddressConverter implements Function<GetDeliveryAddressesResponse, List<DisplayItem>> {

    @Override
    public List<DisplayItem> apply(GetDeliveryAddressesResponse response) {
        List<DisplayItem> rows = new ArrayList<>();
        if (response.getAddresses() == null) {
            return rows;
        }
        for (GetDeliveryAddressesResponse.Address address : response.getAddresses()) {
            List<String> lines = address.getDisplayAddress() != null ? address.getDisplayAddress() : new ArrayList<>();
            rows.add(new DisplayItem().setType(DisplayItem.TYPE.ADDRESS)
                    .setTitle(String.join("\n", lines))
                    .setIdentifier1(address.getAddressId())
                    .setIdentifier2(lines.isEmpty() ? null : lines.get(0))
                    .setIdentifier3(address.getAddressSource()));
        }
        return rows;
    }
}
