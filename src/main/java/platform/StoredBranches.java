package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlera.core.models.database.Branch;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The branches the branch service stored (the backend's answer, as JSON under "preferences_branches"),
 * read on each query: those of the current company ("preferences_company_code"), so a list query for
 * another company code finds none. A branch is active unless it says "active": false.
 */
public class StoredBranches implements BranchRepository {

    private final PreferencesStore preferences;

    public StoredBranches(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public Branch getBranch(String branchId) {
        for (JsonObject branch : stored()) {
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
            if ((!activeOnly || isActive(branch)) && (code == null || code.equals(companyCode))) {
                branches.add(toBranch(branch));
            }
        }
        return branches.toArray(new Branch[0]);
    }

    @Override
    public Object[] getCountries(boolean activeOnly, List<String> locales) {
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
        return new Branch(text(b, "branchId"), text(b, "name"), text(b, "street"), text(b, "zip"), text(b, "city"),
                text(b, "phone"), b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble(),
                flag(b, "scanAndGo"), flag(b, "wuerth24")).setCountryISO(text(b, "countryISO"))
                .setOpeningsAsObject(openings(text(b, "openingHours")));
    }

    /** Opening hours as "Mo-Fr 6:30-17:00": the days from and to open in the period, the others closed. */
    private static Branch.Openings openings(String hours) {
        Branch.Day[] week = new Branch.Day[7];
        String[] parts = hours.split(" ");
        if (parts.length == 2) {
            String[] days = parts[0].split("-");
            String[] times = parts[1].split("-");
            DateTimeFormatter time = DateTimeFormat.forPattern("H:mm");
            Branch.OpeningPeriod period = new Branch.OpeningPeriod(time.parseLocalTime(times[0]), time.parseLocalTime(times[1]));
            for (int day = WEEK.indexOf(days[0]); day >= 0 && day <= WEEK.indexOf(days[days.length - 1]); day++) {
                week[day] = new Branch.Day(List.of(period));
            }
        }
        for (int day = 0; day < 7; day++) {
            week[day] = week[day] != null ? week[day] : new Branch.Day();
        }
        return Branch.Openings.of(week);
    }

    private static final List<String> WEEK = List.of("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su");
}
