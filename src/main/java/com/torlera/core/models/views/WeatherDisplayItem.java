/*
 * Holds a temperature and an icon as Strings, set once by the constructor and only read
 * afterwards.
 */
package com.torlera.core.models.views;

public class WeatherDisplayItem {
    private String temp;
    private String icon;

    public WeatherDisplayItem(String temp, String icon) {
        this.temp = temp;
        this.icon = icon;
    }

    public String getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }
}
