package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import errors.NoOrderTemplatesException;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's order templates as the rows to pick one from; having none is an error
 * (NoOrderTemplatesException), which the screens answer with their empty state.
 */
public class OrderTemplatesConverter implements Function<GetOrderTemplatesResponse, List<OrderTemplatesOverviewDisplayItem>> {

    @Override
    public List<OrderTemplatesOverviewDisplayItem> apply(GetOrderTemplatesResponse response) {
        List<OrderTemplatesOverviewDisplayItem> items = new ArrayList<>();
        if (response.getTemplates() != null) {
            for (GetOrderTemplatesResponse.Templates template : response.getTemplates()) {
                items.add(new OrderTemplatesOverviewDisplayItem(template.getTemplateId(), template.getTemplateName()));
            }
        }
        if (items.isEmpty()) {
            throw new NoOrderTemplatesException();
        }
        return items;
    }
}
