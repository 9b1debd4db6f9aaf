/*
 * Holds one branch as a mutable object. The constructor fills the plant, name, address, phone,
 * coordinates and two flags. Country, events, opening hours and the same-day flag are set
 * afterwards through setters that return this, so they can be chained. Opening hours nest three
 * levels: Openings holds one Day per weekday, and each Day holds a list of OpeningPeriod spans.
 * The plant is what the same-day stock count compares with the stock entries' branch id.
 */
package com.torlera.core.models.database;

import com.torlera.core.models.views.BranchEventItem;

import org.joda.time.LocalTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored branch: name (branch), address, contact data, coordinates, opening hours and its
 * features.
 */
public class Branch {

    private String branch;
    private String imageUrl;
    private String address;
    private String zip;
    private String location;
    private String phone;
    private String email;
    /**
     * Coordinates are primitive doubles, so a branch built without them reads 0.0, never null.
     */
    private double latitude;
    private double longitude;
    private Openings openingsAsObject;
    private boolean selfCheckoutApp;
    private boolean wuerth24;
    private String plant;
    private String countryISO;
    private boolean sameDay;
    /**
     * Starts as an empty list, so a branch without events still returns a list. setEvents replaces
     * the list outright, and passing null makes getEvents return null.
     */
    private List<BranchEventItem> events = new ArrayList<>();

    /**
     * Leaves every field at its default: null strings, 0.0 coordinates, false flags and null
     * opening hours. The events list is the one exception and starts empty.
     */
    public Branch() {
    }

    public Branch(String plant, String branch, String address, String zip, String location, String phone,
                  double latitude, double longitude, boolean selfCheckoutApp, boolean wuerth24) {
        this.plant = plant;
        this.branch = branch;
        this.address = address;
        this.zip = zip;
        this.location = location;
        this.phone = phone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.selfCheckoutApp = selfCheckoutApp;
        this.wuerth24 = wuerth24;
    }

    public String getAddress() {
        return address;
    }

    public String getBranch() {
        return branch;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Null until setOpeningsAsObject has been called, so callers must check it before reading
     * days.
     */
    public Openings getOpeningsAsObject() {
        return openingsAsObject;
    }

    public String getPhone() {
        return phone;
    }

    public String getZip() {
        return zip;
    }

    public boolean isSelfCheckoutApp() {
        return selfCheckoutApp;
    }

    public boolean isWuerth24() {
        return wuerth24;
    }

    /** The ISO code of the branch's country. */
    public String getCountryISO() {
        return countryISO;
    }

    public Branch setCountryISO(String countryISO) {
        this.countryISO = countryISO;
        return this;
    }

    /** The branch's events, to put into the calendar. */
    public List<BranchEventItem> getEvents() {
        return events;
    }

    public Branch setEvents(List<BranchEventItem> events) {
        this.events = events;
        return this;
    }

    public Branch setOpeningsAsObject(Openings openingsAsObject) {
        this.openingsAsObject = openingsAsObject;
        return this;
    }

    /**
     * The opening periods of one weekday; null or empty when the branch is closed that day.
     */
    public static class Day {
        private List<OpeningPeriod> openings;

        public Day(List<OpeningPeriod> openings) {
            this.openings = openings;
        }

        public List<OpeningPeriod> getOpenings() {
            return openings;
        }
    }

    /**
     * One open-to-close span within a day, as Joda LocalTime values without a date; a split day
     * holds several of these.
     */
    public static class OpeningPeriod {
        private LocalTime open;
        private LocalTime close;

        public OpeningPeriod(LocalTime open, LocalTime close) {
            this.open = open;
            this.close = close;
        }

        public LocalTime getClose() {
            return close;
        }

        public LocalTime getOpen() {
            return open;
        }
    }

    public static class Openings {
        private Day monday;
        private Day tuesday;
        private Day wednesday;
        private Day thursday;
        private Day friday;
        private Day saturday;
        private Day sunday;

        /** The days from Monday to Sunday. */
        public Openings(Day... week) {
            // The week must hold at least seven days, Monday first. Fewer throws
            // ArrayIndexOutOfBoundsException, and any beyond the seventh are ignored. A null entry
            // marks a day with no Day object at all.
            monday = week[0];
            tuesday = week[1];
            wednesday = week[2];
            thursday = week[3];
            friday = week[4];
            saturday = week[5];
            sunday = week[6];
        }

        public Day getFriday() {
            return friday;
        }

        public Day getMonday() {
            return monday;
        }

        public Day getSaturday() {
            return saturday;
        }

        public Day getSunday() {
            return sunday;
        }

        public Day getThursday() {
            return thursday;
        }

        public Day getTuesday() {
            return tuesday;
        }

        public Day getWednesday() {
            return wednesday;
        }
    }

    public String getPlant() {
        return plant;
    }

    /** Whether the branch delivers on the same day. */
    public boolean isSameDay() {
        return sameDay;
    }

    public Branch setSameDay(boolean sameDay) {
        this.sameDay = sameDay;
        return this;
    }
}
