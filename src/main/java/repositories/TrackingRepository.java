package repositories;

/**
 * Named listeners that are told when a setting they watch (such as the notification permission)
 * is switched on or off.
 */
public interface TrackingRepository {

    interface Listener {
        void onChanged(boolean enabled);
    }

    void add(String name, Listener listener);

    void remove(String name);
}
