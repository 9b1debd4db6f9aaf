package common;

import java.util.Locale;

/**
 * Presenters that listen to app events register here while they are alive; also the country whose
 * branches the lists show, the one of the app's locale.
 */
public final class PresenterLifecycle {

    private PresenterLifecycle() {
    }

    public static void register(Object presenter) {
        EventBusProvider.get().register(presenter);
    }

    public static void unregister(Object presenter) {
        EventBusProvider.get().unregister(presenter);
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
