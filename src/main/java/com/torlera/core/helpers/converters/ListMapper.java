package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.FendeMexCartItem;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.CartDisplayItem;

import java.util.ArrayList;
import java.util.List;

/** The rows of the Scan &amp; Go summary: one per cart item, with its name, article number and amount. */
public class ListMapper {

    public List<Object> mapItems(List<FendeMexCartItem> cartItems, ConfigResponse.CompanyConfig companyConfig) {
        List<Object> rows = new ArrayList<>();
        for (FendeMexCartItem item : cartItems) {
            rows.add(new CartDisplayItem.CartItem(item.getIdentifier(), item.getName(), item.getArticleNumber(),
                    item.getAmount(), item.getPu()));
        }
        return rows;
    }
}
