package com.torlera.core.helpers.converters;

import com.torlera.core.models.presenters.RecommendationParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a recommendation group's parameters, each written "name=value", into the parameters of its
 * recommendation request, in their order. A parameter without "=" is sent by name with an empty value.
 */
public class ParameterConverter {

    public List<RecommendationParameter> convert(List<String> params) {
        List<RecommendationParameter> parameters = new ArrayList<>();
        if (params == null) {
            return parameters;
        }
        for (String param : params) {
            int separator = param.indexOf('=');
            parameters.add(separator < 0 ? new RecommendationParameter().setName(param).setValue("")
                    : new RecommendationParameter().setName(param.substring(0, separator)).setValue(param.substring(separator + 1)));
        }
        return parameters;
    }
}
