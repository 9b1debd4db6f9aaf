package common;

import com.torlera.core.services.TrackingService;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's Tracker: a screen's task started with its inputs is ended with the time it took,
 * both as events of the app's tracking.
 */
public class TrackingTimer implements Tracker {

    private final TrackingService tracking;
    private final Map<Screen, Long> started = new EnumMap<>(Screen.class);

    public TrackingTimer(TrackingService tracking) {
        this.tracking = tracking;
    }

    @Override
    public synchronized void trackStart(Screen screen, String costCenter, String orderNumber) {
        started.put(screen, System.currentTimeMillis());
        tracking.trackEvent(screen.name(), "start", costCenter, orderNumber);
    }

    @Override
    public synchronized void trackEnd(Screen screen) {
        Long start = started.remove(screen);
        if (start != null) {
            tracking.trackEvent(screen.name(), "end", System.currentTimeMillis() - start);
        }
    }
}
