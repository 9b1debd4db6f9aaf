package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The weather at the user's location.
 */
public interface WeatherService {
    Observable getWeather();
}
