// Stand-in for the Countly Android SDK (ly.count.android:sdk, not served): keeps what the app records (events,
// views, user properties, consent groups, device id, location) in memory and sends nothing.
package ly.count.android.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Countly {
    private static final Countly INSTANCE = new Countly();

    private CountlyConfig config;
    private final Events events = new Events();
    private final Views views = new Views();
    private final UserProfile userProfile = new UserProfile();
    private final Consent consent = new Consent();
    private final DeviceId deviceId = new DeviceId();
    private final Location location = new Location();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public synchronized Countly init(CountlyConfig config) {
        this.config = config;
        return this;
    }

    public synchronized boolean isInitialized() {
        return config != null;
    }

    /** Only after init, and where consent is required, only while a consent group is given. */
    private synchronized boolean mayRecord() {
        // Any given group here lets both events and views through, while Countly checks consent
        // per feature, so there a group granting only location consent lets no event be recorded.
        return config != null && (!config.requiresConsent || consent.anyGiven());
    }

    public Events events() {
        return events;
    }

    public Views views() {
        return views;
    }

    public UserProfile userProfile() {
        return userProfile;
    }

    public Consent consent() {
        return consent;
    }

    public DeviceId deviceId() {
        return deviceId;
    }

    public Location location() {
        return location;
    }

    /** One recorded event: its key, segmentation, count and sum. */
    public static final class Event {
        public final String key;
        public final Map<String, Object> segmentation;
        public final int count;
        public final double sum;

        Event(String key, Map<String, Object> segmentation, int count, double sum) {
            this.key = key;
            this.segmentation = segmentation == null ? null : new HashMap<>(segmentation);
            this.count = count;
            this.sum = sum;
        }
    }

    public final class Events {
        public final List<Event> recorded = new ArrayList<>();

        public void recordEvent(String key) {
            recordEvent(key, null, 1, 0);
        }

        public void recordEvent(String key, Map<String, Object> segmentation) {
            recordEvent(key, segmentation, 1, 0);
        }

        public synchronized void recordEvent(String key, Map<String, Object> segmentation, int count, double sum) {
            if (mayRecord()) {
                recorded.add(new Event(key, segmentation, count, sum));
            }
        }
    }

    public final class Views {
        public final List<Event> started = new ArrayList<>();

        public String startAutoStoppedView(String name) {
            return startAutoStoppedView(name, null);
        }

        public synchronized String startAutoStoppedView(String name, Map<String, Object> segmentation) {
            if (mayRecord()) {
                started.add(new Event(name, segmentation, 1, 0));
            }
            // Returns the name as the view id, while Countly returns a generated id, so two views
            // of one name share an id only in this stub.
            return name;
        }
    }

    public static final class UserProfile {
        public final Map<String, Object> pending = new HashMap<>();
        public final Map<String, Object> saved = new HashMap<>();

        public synchronized void setProperty(String key, Object value) {
            pending.put(key, value);
        }

        public synchronized void save() {
            saved.putAll(pending);
            pending.clear();
        }
    }

    public static final class Consent {
        public final Map<String, String[]> groups = new HashMap<>();
        public final Map<String, Boolean> given = new HashMap<>();

        public synchronized void createFeatureGroup(String groupName, String[] features) {
            groups.put(groupName, features.clone());
        }

        public synchronized void setConsentFeatureGroup(String groupName, boolean isConsentGiven) {
            given.put(groupName, isConsentGiven);
        }

        synchronized boolean anyGiven() {
            return given.containsValue(true);
        }
    }

    public static final class DeviceId {
        /** The id set last, and whether the old id's data was merged into it. */
        public String id;
        public boolean merged;

        public synchronized void changeWithMerge(String deviceId) {
            id = deviceId;
            merged = true;
        }

        /**
         * Consent is left as it is here, while Countly, where consent is required, withdraws all
         * given consent on a change without merge.
         */
        public synchronized void changeWithoutMerge(String deviceId) {
            id = deviceId;
            merged = false;
        }
    }

    public static final class Location {
        public String countryCode;
        public String city;
        public String gpsCoordinates;
        public String ipAddress;

        public synchronized void setLocation(String countryCode, String city, String gpsCoordinates, String ipAddress) {
            this.countryCode = countryCode;
            this.city = city;
            this.gpsCoordinates = gpsCoordinates;
            this.ipAddress = ipAddress;
        }
    }
}
