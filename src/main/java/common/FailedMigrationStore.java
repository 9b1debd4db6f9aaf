package common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlera.core.models.services.helpers.FormField;

import java.util.ArrayList;
import java.util.List;

import platform.PreferencesStore;

/**
 * The addresses whose migration the shop refused (each as its list of form fields), kept as JSON in
 * "preferences_failed_shipping_address_migrations" so a later visit shows them again; none stored
 * gives an empty list.
 */
public class FailedMigrationStore {

    static final String KEY = "preferences_failed_shipping_address_migrations";

    private final PreferencesStore preferences;
    private final Gson gson = new Gson();

    public FailedMigrationStore(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    public void save(List failures) {
        preferences.putString(KEY, gson.toJson(failures));
    }

    public List<List<FormField>> load() {
        String stored = preferences.getString(KEY, "");
        if (stored.isEmpty()) {
            return new ArrayList<>();
        }
        return gson.fromJson(stored, new TypeToken<List<List<FormField>>>() { }.getType());
    }
}
