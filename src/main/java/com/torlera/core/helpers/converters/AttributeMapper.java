/*
 * Collects every distinct filter name across all products of the response and turns each into a
 * ModelFilterItem whose two constructor arguments are both that name.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.views.ModelFilterItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A filter per attribute the products of a model have, none chosen yet.
 */
public class AttributeMapper {

    public List<ModelFilterItem> map(GetModelFilterAttributesResponse response) {
        // A LinkedHashSet drops repeated names but keeps first-seen order, so a name shared by
        // several products gives one filter, placed where it first appeared.
        Set<String> names = new LinkedHashSet<>();
        for (GetModelFilterAttributesResponse.Product product : response.getProducts()) {
            for (GetModelFilterAttributesResponse.ModelFilterAttribute attribute : product.getModelFilterAttributes()) {
                names.add(attribute.getFilterName());
            }
        }
        List<ModelFilterItem> filters = new ArrayList<>();
        for (String name : names) {
            filters.add(new ModelFilterItem(name, name));
        }
        return filters;
    }
}
