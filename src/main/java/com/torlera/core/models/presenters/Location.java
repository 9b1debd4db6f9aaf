/*
 * Latitude and longitude kept as strings; no setter or constructor here fills them.
 */
package com.torlera.core.models.presenters;

public class Location {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
