/*
 * Keeps device logins as one JSON array under a single preferences key: every write reads the
 * whole array, rebuilds it as a list and writes it back whole. save and delete both go through
 * without, which drops the entry matching a customer and partner pair.
 */
package repositories;

import com.google.gson.Gson;
import com.torlera.core.models.database.Login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import platform.PreferencesStore;

/**
 * The logins saved on the device, as JSON in preferences_stored_logins; one login per customer
 * and partner, the newest saved first.
 */
public class StoredLogins implements LoginStore {

    private static final String KEY = "preferences_stored_logins";

    private final PreferencesStore preferences;
    private final Gson gson = new Gson();

    public StoredLogins(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void save(Login login) {
        // Removing the same pair before inserting at index 0 keeps one entry per pair and moves a
        // re-saved login to the front.
        List<Login> logins = without(login.getCustomerId(), login.getPartnerId());
        logins.add(0, login);
        preferences.putString(KEY, gson.toJson(logins.toArray(new Login[0])));
    }

    @Override
    public Login[] getLogins() {
        Login[] logins = gson.fromJson(preferences.getString(KEY, "[]"), Login[].class);
        return logins != null ? logins : new Login[0];
    }

    @Override
    public void delete(String customerId, String partnerId) {
        preferences.putString(KEY, gson.toJson(without(customerId, partnerId).toArray(new Login[0])));
    }

    private List<Login> without(String customerId, String partnerId) {
        List<Login> logins = new ArrayList<>(Arrays.asList(getLogins()));
        // Objects.equals lets a null id match only another null id.
        logins.removeIf(login -> Objects.equals(login.getCustomerId(), customerId) && Objects.equals(login.getPartnerId(), partnerId));
        return logins;
    }
}
