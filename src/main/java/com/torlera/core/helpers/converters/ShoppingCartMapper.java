package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the cart choice after login: the account's cart, then the cart filled on the device
 * before. Each row is an item ("count × name"), identifier1 its product number, identifier2 the
 * cart it is in ("remote" or "local").
 */
public class ShoppingCartMapper {

    public List<DisplayItem> convert(GetShoppingCartResponse remoteCart, GetShoppingCartResponse pendingCart) {
        List<DisplayItem> rows = new ArrayList<>();
        addItems(rows, remoteCart, "remote");
        addItems(rows, pendingCart, "local");
        return rows;
    }

    private static void addItems(List<DisplayItem> rows, GetShoppingCartResponse response, String cart) {
        if (response == null || response.getCart() == null || response.getCart().getItems() == null) {
            return;
        }
        for (GetShoppingCartResponse.Item item : response.getCart().getItems()) {
            String name = item.getName() != null ? item.getName() : item.getProduct();
            rows.add(new DisplayItem().setTitle(item.getCount() + " × " + name).setIdentifier1(item.getProduct()).setIdentifier2(cart));
        }
    }
}
