package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import java.util.function.Function;

/**
 * A template row's name, for the message that names the templates whose deletion failed.
 */
public final class OrderTemplateNameMapper implements Function<OrderTemplatesOverviewDisplayItem, String> {

    @Override
    public String apply(OrderTemplatesOverviewDisplayItem item) {
        return item.getTemplateName();
    }
}
