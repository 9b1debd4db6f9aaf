package common;

import com.google.common.eventbus.EventBus;

/**
 * The app's one event bus. Presenters register themselves for the BusEvents that other screens
 * post; delivery is synchronous, on the posting thread.
 */
public final class EventBusProvider {

    private static final EventBus BUS = new EventBus();

    private EventBusProvider() {
    }

    public static EventBus get() {
        return BUS;
    }
}
