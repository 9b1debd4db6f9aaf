/*
 * Wraps the system LocationManager in observables: getLocation picks the freshest cached fix once
 * per subscription, and observeLocation streams passive updates until disposal. Both convert each
 * Android fix through toLocation into the app's Location model.
 */
package com.torlera.core.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlera.core.models.presenters.Location;

import io.reactivex.rxjava3.core.Observable;

import java.util.NoSuchElementException;

/**
 * The device location from Android's LocationManager, as latitude and longitude strings. Without the
 * location permission the observables fail with the SecurityException.
 */
public class LocationServiceImpl implements LocationService {

    /**
     * Throttles passive updates so that at least 60000 ms and 100 m pass between deliveries.
     */
    static final long MIN_INTERVAL_MILLIS = 60000;
    static final float MIN_DISTANCE_METERS = 100;

    private final LocationManager locationManager;
    private final Gson gson = new Gson();

    public LocationServiceImpl(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Builds JSON with the coordinates as decimal strings, so 48.137 becomes "48.137", and lets
     * Gson map it onto Location.
     */
    private Location toLocation(android.location.Location location) {
        JsonObject json = new JsonObject();
        json.addProperty("latitude", String.valueOf(location.getLatitude()));
        json.addProperty("longitude", String.valueOf(location.getLongitude()));
        return gson.fromJson(json, Location.class);
    }

    /**
     * The newest last known location of any provider.
     */
    @SuppressLint("MissingPermission")
    @Override
    public Observable getLocation() {
        return Observable.fromCallable(() -> {
            android.location.Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                android.location.Location known = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp; providers with no cached fix return
                // null and are skipped.
                if (known != null && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            }
            if (best == null) {
                // Thrown inside fromCallable, so it reaches subscribers as onError when no enabled
                // provider has a fix.
                throw new NoSuchElementException("no location known");
            }
            return toLocation(best);
        });
    }

    /**
     * Location updates from the passive provider (every minute at most, after 100 m), until disposed.
     */
    @SuppressLint("MissingPermission")
    @Override
    public Observable observeLocation() {
        return Observable.create(emitter -> {
            LocationListener listener = location -> emitter.onNext(toLocation(location));
            // Callbacks run on the main looper, so onNext is called on the main thread.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, MIN_INTERVAL_MILLIS,
                    MIN_DISTANCE_METERS, listener, Looper.getMainLooper());
            // Disposing the subscription removes the listener, so the manager stops delivering
            // updates.
            emitter.setCancellable(() -> locationManager.removeUpdates(listener));
        });
    }
}
