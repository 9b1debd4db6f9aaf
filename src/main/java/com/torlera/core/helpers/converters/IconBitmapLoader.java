package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetRecommendationsResponse;
import com.torlera.core.models.views.Recommendation;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the recommendations fetched for the user's profile into the list the user goes through one
 * at a time, in order (a list the presenter shortens): each the product's number and name, the kind
 * of recommendation given with the fetch (identifier2) and its position from 1 (identifier3), which
 * an info click is reported with.
 */
public class IconBitmapLoader implements BiFunction<GetRecommendationsResponse, String, List<Recommendation>> {

    @Override
    public List<Recommendation> apply(GetRecommendationsResponse response, String algorithmType) {
        List<Recommendation> recommendations = new ArrayList<>();
        for (GetRecommendationsResponse.Item item : response.getRecommendations()) {
            recommendations.add(new Recommendation().setId(item.getId()).setName(item.getName()).setIdentifier2(algorithmType)
                    .setIdentifier3(String.valueOf(recommendations.size() + 1)));
        }
        return recommendations;
    }
}
