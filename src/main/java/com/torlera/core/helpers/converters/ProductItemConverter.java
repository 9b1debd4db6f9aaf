package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.services.GetMultipleProductDataResponse;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the rows of an order template their product's name, designation and picture from the
 * shop's product data, matched by EAN. A row the shop has no data for keeps its product number as
 * its name.
 */
public class ProductItemConverter implements BiFunction<GetMultipleProductDataResponse, List<OrderTemplatesDetailDisplayItem>, List<OrderTemplatesDetailDisplayItem>> {

    @Override
    public List<OrderTemplatesDetailDisplayItem> apply(GetMultipleProductDataResponse response, List<OrderTemplatesDetailDisplayItem> items) {
        List<OrderTemplatesDetailDisplayItem> rows = new ArrayList<>();
        for (OrderTemplatesDetailDisplayItem item : items) {
            item.setName(item.getProduct());
            if (response.getProducts() != null) {
                for (GetEssentialProductDataResponse product : response.getProducts()) {
                    if (product.getEan() != null && product.getEan().equals(item.getEan())) {
                        item.setName(product.getName()).setDesignation(product.getDesignation())
                                .setImageUrl(product.getImages() == null || product.getImages().isEmpty() ? null : product.getImages().get(0));
                        break;
                    }
                }
            }
            rows.add(item);
        }
        return rows;
    }
}
