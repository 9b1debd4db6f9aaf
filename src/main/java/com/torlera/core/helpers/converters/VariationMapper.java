/*
 * Turns each product of a model into a ModelProductItem carrying its filter values. It first
 * collects the product's attributes into a map, then keeps the product only if it passes the
 * optional filter.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.views.ModelProductItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The products of a model with their filter values; with a filter map, only those holding every value
 * of it.
 */
public class VariationMapper {

    public List<ModelProductItem> map(GetModelFilterAttributesResponse response, Map<String, String> filterMap) {
        List<ModelProductItem> products = new ArrayList<>();
        for (GetModelFilterAttributesResponse.Product product : response.getProducts()) {
            // LinkedHashMap keeps the attributes in response order. If a filter name is repeated,
            // its last value wins.
            Map<String, String> attributes = new LinkedHashMap<>();
            for (GetModelFilterAttributesResponse.ModelFilterAttribute attribute : product.getModelFilterAttributes()) {
                attributes.put(attribute.getFilterName(), attribute.getFilterValue());
            }
            // Entry-set containment means every filter key must be present with an equal value.
            // {colour=red} keeps a product with {colour=red, size=M} but drops one with
            // colour=blue. A null map or an empty map keeps every product.
            if (filterMap == null || attributes.entrySet().containsAll(filterMap.entrySet())) {
                products.add(new ModelProductItem(product.getMsiNumber(), product.getName(), attributes));
            }
        }
        return products;
    }
}
