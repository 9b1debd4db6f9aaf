package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetDashboardResponse;
import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.services.GetMultipleProductDataResponse;
import com.torlera.core.models.services.helpers.RemoteAddress;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a loaded list into display items: dashboard entries go through the DashboardConverter,
 * entries that already are display items (branch events, recommendations) are kept as they are; a
 * batch of products becomes rows of their names (identifier1 the product number).
 */
public class DisplayItemConverter implements Function<Object, List> {

    private final DashboardConverter dashboardConverter;

    public DisplayItemConverter(DashboardConverter dashboardConverter) {
        this.dashboardConverter = dashboardConverter;
    }

    /**
     * An address as one row: its display lines, one per line (type ADDRESS).
     */
    public DisplayItem convertAddress(RemoteAddress address) {
        String lines = address == null || address.getDisplayAddress() == null ? "" : String.join("\n", address.getDisplayAddress());
        return new DisplayItem().setType(DisplayItem.TYPE.ADDRESS).setTitle(lines);
    }

    @Override
    public List apply(Object items) {
        List<Object> converted = new ArrayList<>();
        if (items instanceof GetMultipleProductDataResponse) {
            for (GetEssentialProductDataResponse product : ((GetMultipleProductDataResponse) items).getProducts()) {
                converted.add(new DisplayItem().setTitle(product.getName()).setIdentifier1(product.getProduct()));
            }
            return converted;
        }
        for (Object entry : (List<?>) items) {
            converted.add(entry instanceof GetDashboardResponse
                    ? dashboardConverter.convert((GetDashboardResponse) entry) : entry);
        }
        return converted;
    }
}
