/*
 * Serves branch lookups, branch lists and country lists from the JSON kept under
 * preferences_branches, reparsing its branches array on every call. toBranch turns each JSON
 * object into a Branch. Text fields read as an empty string when absent or null, openingHours
 * becomes a seven-day week, and the events array becomes event items. Filters check only the
 * optional active flag and, for lists, a company code.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlera.core.models.database.Branch;
import com.torlera.core.models.views.BranchEventItem;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The branches the branch service stored (the backend's answer, as JSON under "preferences_branches"),
 * read on each query: those of the current company ("preferences_company_code"), so a list query for
 * another company code finds none. A branch is active unless it says "active": false.
 */
public class StoredBranches implements BranchRepository {

    /**
     * The order fixes the week index: Mo is 0 and Su is 6, matching the Branch.Day array built in
     * openings.
     */
    private static final List<String> DAYS = Arrays.asList("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su");

    private final PreferencesStore preferences;

    public StoredBranches(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public Branch getBranch(String branchId) {
        for (JsonObject branch : stored()) {
            // Ids are compared as text; a missing id reads as an empty string and matches no
            // non-empty id, and no match returns null.
            if (text(branch, "branchId").equals(branchId)) {
                return toBranch(branch);
            }
        }
        return null;
    }

    @Override
    public Branch[] getBranches(boolean activeOnly, String code) {
        List<Branch> branches = new ArrayList<>();
        String companyCode = preferences.getString("preferences_company_code", "1401");
        for (JsonObject branch : stored()) {
            // A null code keeps every branch; a non-null code keeps them only if it equals the
            // stored company code, otherwise the result is empty.
            if ((!activeOnly || isActive(branch)) && (code == null || code.equals(companyCode))) {
                branches.add(toBranch(branch));
            }
        }
        return branches.toArray(new Branch[0]);
    }

    @Override
    public Object[] getCountries(boolean activeOnly, List<String> locales) {
        // LinkedHashSet drops repeated countries and keeps the order in which branches first name
        // them; a branch without countryISO adds an empty string.
        Set<String> countries = new LinkedHashSet<>();
        for (JsonObject branch : stored()) {
            if (!activeOnly || isActive(branch)) {
                countries.add(text(branch, "countryISO"));
            }
        }
        return countries.toArray();
    }

    private List<JsonObject> stored() {
        List<JsonObject> branches = new ArrayList<>();
        // With no stored JSON the list stays empty, so every query then finds nothing.
        String json = preferences.getString("preferences_branches", null);
        if (json != null) {
            for (JsonElement branch : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("branches")) {
                branches.add(branch.getAsJsonObject());
            }
        }
        return branches;
    }

    private static boolean isActive(JsonObject branch) {
        return !branch.has("active") || branch.get("active").getAsBoolean();
    }

    private static String text(JsonObject branch, String key) {
        return branch.has(key) && !branch.get(key).isJsonNull() ? branch.get(key).getAsString() : "";
    }

    private static boolean flag(JsonObject branch, String key) {
        return branch.has(key) && branch.get(key).getAsBoolean();
    }

    private static Branch toBranch(JsonObject b) {
        // Latitude and longitude are the only fields read without a presence check, so every
        // stored branch must carry them.
        return new Branch(text(b, "branchId"), text(b, "name"), text(b, "street"), text(b, "zip"), text(b, "city"),
                text(b, "phone"), b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble(),
                flag(b, "scanAndGo"), flag(b, "wuerth24")).setCountryISO(text(b, "countryISO"))
                .setOpeningsAsObject(openings(text(b, "openingHours"))).setEvents(events(b)).setSameDay(flag(b, "sameDay"));
    }

    /** The branch's events: title, text and start and end (ISO date and time). */
    private static List<BranchEventItem> events(JsonObject b) {
        List<BranchEventItem> events = new ArrayList<>();
        for (JsonElement e : b.has("events") ? b.getAsJsonArray("events") : new JsonArray()) {
            JsonObject event = e.getAsJsonObject();
            // Each event also takes the branch's name, and its start and end become epoch
            // milliseconds.
            events.add(new BranchEventItem(text(event, "title"), text(event, "text"), text(b, "name"),
                    DateTime.parse(text(event, "start")).getMillis(), DateTime.parse(text(event, "end")).getMillis()));
        }
        return events;
    }

    /**
     * The week of opening hours as the backend words them, e.g. "Mo-Fr 7:00-12:00 13:00-17:00, Sa 8:00-12:00";
     * a day not named is closed.
     */
    private static Branch.Openings openings(String hours) {
        List<List<Branch.OpeningPeriod>> week = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            week.add(new ArrayList<>());
        }
        // E.g. with "Mo-Fr 7:00-12:00 13:00-17:00, Sa 8:00-12:00", the first part covers indexes 0
        // to 4 and adds both periods to each day. "Sa" is a single day, so the first and last
        // index are both 5. Sunday keeps an empty list. An empty text yields one token and no
        // periods, leaving every day closed.
        for (String part : hours.split(",")) {
            // Splitting on runs of spaces tolerates extra spaces between periods.
            String[] tokens = part.trim().split(" +");
            String[] days = tokens[0].split("-");
            for (int t = 1; t < tokens.length; t++) {
                String[] times = tokens[t].split("-");
                Branch.OpeningPeriod period = new Branch.OpeningPeriod(time(times[0]), time(times[1]));
                for (int day = DAYS.indexOf(days[0]); day <= DAYS.indexOf(days[days.length - 1]); day++) {
                    week.get(day).add(period);
                }
            }
        }
        Branch.Day[] days = new Branch.Day[7];
        for (int day = 0; day < 7; day++) {
            days[day] = new Branch.Day(week.get(day));
        }
        return new Branch.Openings(days);
    }

    // "24:00", the end of the day, is midnight
    private static LocalTime time(String text) {
        return "24:00".equals(text) ? LocalTime.MIDNIGHT : DateTimeFormat.forPattern("H:mm").parseLocalTime(text);
    }
}
