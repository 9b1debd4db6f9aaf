package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetOrderHistoryResponse;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders waiting for approval as the rows of the approvals overview: the order number is the
 * title and both identifiers (the request and the order its detail is loaded by).
 */
public class ViewGroupReference implements Function<List<GetOrderHistoryResponse.Order>, List<DisplayItem>> {

    @Override
    public List<DisplayItem> apply(List<GetOrderHistoryResponse.Order> orders) {
        List<DisplayItem> items = new ArrayList<>();
        if (orders != null) {
            for (GetOrderHistoryResponse.Order order : orders) {
                items.add(new DisplayItem().setTitle(order.getOrderNumber())
                        .setIdentifier1(order.getOrderNumber()).setIdentifier2(order.getOrderNumber()));
            }
        }
        return items;
    }
}
