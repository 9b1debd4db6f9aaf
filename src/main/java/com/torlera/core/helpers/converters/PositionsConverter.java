package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.SubscriptionCartDisplayItem;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions of a requisition (its items, loaded as a cart) as rows: one per article, keyed by
 * its article number, with the count ordered each time.
 */
public class PositionsConverter implements BiFunction<GetShoppingCartResponse, LoginResponse, List<SubscriptionCartDisplayItem.PositionItem>> {

    @Override
    public List<SubscriptionCartDisplayItem.PositionItem> apply(GetShoppingCartResponse positions, LoginResponse login) {
        List<SubscriptionCartDisplayItem.PositionItem> items = new ArrayList<>();
        if (positions.getCart() != null && positions.getCart().getItems() != null) {
            for (GetShoppingCartResponse.Item item : positions.getCart().getItems()) {
                items.add(new SubscriptionCartDisplayItem.PositionItem(item.getProduct(), item.getEan(), null,
                        item.getName(), null, item.getCount(), item.getProduct()));
            }
        }
        return items;
    }
}
