package repositories;

import java.util.HashMap;
import java.util.Map;

/**
 * The named listeners of a watched setting (such as the notification permission); a name added
 * again replaces its listener.
 */
public class SettingListeners implements TrackingRepository {

    private final Map<String, Listener> listeners = new HashMap<>();

    @Override
    public void add(String name, Listener listener) {
        listeners.put(name, listener);
    }

    @Override
    public void remove(String name) {
        listeners.remove(name);
    }
}
