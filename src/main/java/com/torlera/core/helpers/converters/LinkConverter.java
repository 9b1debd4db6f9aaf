package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetProductLinksResponse;
import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.Recommendation;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the product links of an article into the accessory rows offered after adding it to the cart;
 * each row is titled with the linked product's name and opens or adds that product. Order is kept,
 * no links give no rows.
 */
public class LinkConverter {

    public List<AccessoryDisplayItem> convert(List<GetProductLinksResponse.Link> links) {
        List<AccessoryDisplayItem> displayItems = new ArrayList<>();
        if (links == null) {
            return displayItems;
        }
        for (GetProductLinksResponse.Link link : links) {
            displayItems.add(new AccessoryDisplayItem(link.getName(), new Recommendation().setId(link.getProduct())));
        }
        return displayItems;
    }
}
