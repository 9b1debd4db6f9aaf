package com.torlera.core.helpers.converters;

import com.google.gson.JsonObject;
import com.torlera.core.models.views.WeatherDisplayItem;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns the weather service's answer (temperature in degrees Celsius and an icon name) into the
 * weather shown on the dashboard; the temperature is rounded to whole degrees.
 */
public class MainScheduler implements Function<Object, Object> {

    @Override
    public Object apply(Object weather) {
        JsonObject response = (JsonObject) weather;
        long degrees = Math.round(response.get("temperature").getAsDouble());
        return new WeatherDisplayItem(degrees + "°", response.get("icon").getAsString());
    }
}
