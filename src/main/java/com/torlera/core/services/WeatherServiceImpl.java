package com.torlera.core.services;

import com.google.gson.JsonObject;
import com.torlera.core.models.presenters.Location;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The weather at the device's location, from the shop backend: temperature (degrees Celsius) and an icon
 * name, as the JSON object the dashboard's converter reads.
 */
public class WeatherServiceImpl implements WeatherService {

    static final String URL = "https://{domainWS}/ws/weather";

    private final RemoteClient remoteClient;
    private final LocationService locationService;

    public WeatherServiceImpl(RemoteClient remoteClient, LocationService locationService) {
        this.remoteClient = remoteClient;
        this.locationService = locationService;
    }

    @Override
    public Observable getWeather() {
        return locationService.getLocation().flatMap(location -> remoteClient.request(new Request(JsonObject.class).setUrl(URL)
                .setRequestBody(new RemoteClient.Body().put("latitude", ((Location) location).getLatitude())
                        .put("longitude", ((Location) location).getLongitude()))));
    }
}
