package com.torlera.core.models.views;

/**
 * A generic list row: a title, up to four identifiers and an icon. Setters return this for
 * chaining.
 */
public class DisplayItem {

    /**
     * Row kinds that callers compare against getType.
     */
    public enum TYPE {
        BRANCH,
        ADDRESS,
        PHONE,
        EMAIL,
        URL
    }

    private TYPE type;
    private String title;
    private String identifier1;
    private String identifier2;
    private String identifier3;
    private String identifier4;
    private String iconDrawable;
    private String countryISO;
    private double latitude;
    private double longitude;

    public String getIconDrawable() {
        return iconDrawable;
    }

    public String getIdentifier1() {
        return identifier1;
    }

    public String getIdentifier2() {
        return identifier2;
    }

    public String getIdentifier3() {
        return identifier3;
    }

    public String getIdentifier4() {
        return identifier4;
    }

    public String getTitle() {
        return title;
    }

    public TYPE getType() {
        return type;
    }

    public DisplayItem setIdentifier1(String identifier1) {
        this.identifier1 = identifier1;
        return this;
    }

    public DisplayItem setIdentifier2(String identifier2) {
        this.identifier2 = identifier2;
        return this;
    }

    public DisplayItem setIconDrawable(String iconDrawable) {
        this.iconDrawable = iconDrawable;
        return this;
    }

    public DisplayItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public DisplayItem setType(TYPE type) {
        this.type = type;
        return this;
    }

    public DisplayItem setIdentifier3(String identifier3) {
        this.identifier3 = identifier3;
        return this;
    }

    public DisplayItem setIdentifier4(String identifier4) {
        this.identifier4 = identifier4;
        return this;
    }

    /** The ISO code of the country of the row's place (a branch's). */
    public String getCountryISO() {
        return countryISO;
    }

    public DisplayItem setCountryISO(String countryISO) {
        this.countryISO = countryISO;
        return this;
    }

    /** Where the row's place (a branch) lies, for its marker on the map. */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public DisplayItem setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }
}
