package ac;

import org.joda.time.DateTime;

/**
 * The order came after the day's cut-off time for the chosen delivery.
 */
public class TooLateException extends RuntimeException {

    private final DateTime cutoffTime;

    public TooLateException(DateTime cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public DateTime getCutoffTime() {
        return cutoffTime;
    }
}
