package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetRecommendationsResponse;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the recommendations of a dashboard group, fetched for a widget, into its rows, in order: the
 * title is the product's name; identifier1 the product's category (which a tapped row opens),
 * identifier2 the product number, identifier3 the widget and identifier4 the row's position (from 1),
 * which a chosen recommendation is reported with.
 */
public class RecommendationConverter implements BiFunction<GetRecommendationsResponse, String, List<DisplayItem>> {

    @Override
    public List<DisplayItem> apply(GetRecommendationsResponse response, String widget) {
        List<DisplayItem> rows = new ArrayList<>();
        for (GetRecommendationsResponse.Item item : response.getRecommendations()) {
            rows.add(new DisplayItem().setTitle(item.getName()).setIdentifier1(item.getCategoryId()).setIdentifier2(item.getId())
                    .setIdentifier3(widget).setIdentifier4(String.valueOf(rows.size() + 1)));
        }
        return rows;
    }
}
