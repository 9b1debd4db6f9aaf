// Stand-in for Firebase Remote Config (not served): keeps the settings and defaults it is given; fetchAndActivate
// gets the remote values from the stand-in backend (POST /remoteconfig on the host the app finds in the system
// property backend.host) and activates them. A value in force is the activated one, else the default; activated
// values stay for the process (Firebase keeps them for the install) until reset.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlera.core.services.RemoteClient;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> activated = new ConcurrentHashMap<>();
    public FirebaseRemoteConfigSettings settings;
    public int fetches;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultValues) {
        defaults.putAll(defaultValues);
        return Tasks.forResult(null);
    }

    /** The values in force: the activated ones over the defaults. */
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, Object> all = new HashMap<>(defaults);
        all.putAll(activated);
        Map<String, FirebaseRemoteConfigValue> values = new HashMap<>();
        all.forEach((key, value) -> values.put(key, () -> String.valueOf(value)));
        return values;
    }

    /**
     * Fetches the remote values and activates them in place of the last ones (true once activated). The request
     * runs on a worker thread (no network on the caller's, which may be the main thread) and is waited for.
     */
    public Task<Boolean> fetchAndActivate() {
        fetches++;
        Map<String, Object> fetched = new HashMap<>();
        Exception[] failure = new Exception[1];
        Thread worker = new Thread(() -> {
            try {
                String host = System.getProperty(RemoteClient.BACKEND_HOST_PROPERTY, RemoteClient.DEFAULT_BACKEND_HOST);
                HttpURLConnection connection = (HttpURLConnection) new URL(host + "/remoteconfig").openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write("{}".getBytes(StandardCharsets.UTF_8));
                }
                try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> value : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                        fetched.put(value.getKey(), value.getValue().getAsString());
                    }
                }
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Tasks.forException(e);
        }
        if (failure[0] != null) {
            return Tasks.forException(failure[0]);
        }
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(true);
    }

    /** Forgets the activated values, the defaults and the settings. */
    public Task<Void> reset() {
        activated.clear();
        defaults.clear();
        settings = null;
        return Tasks.forResult(null);
    }
}
