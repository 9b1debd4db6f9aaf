package common;

/**
 * Measures how long a screen's task takes: started with its inputs, ended when done.
 */
public interface Tracker {

    enum Screen {
        SCAN_AND_GO_CHECKOUT
    }

    void trackStart(Screen screen, String costCenter, String orderNumber);

    void trackEnd(Screen screen);
}
