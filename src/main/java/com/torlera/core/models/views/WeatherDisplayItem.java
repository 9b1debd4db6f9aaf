package com.torlera.core.models.views;

public class WeatherDisplayItem {
    private String temp;
    private String icon;

    public String getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }
}
