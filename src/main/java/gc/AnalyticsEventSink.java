package gc;

/**
 * The crash reporter as AnalyticsDispatcher reaches it: the label of every tracked screen path goes to its
 * log (platform.AnalyticsEventSink), with the user id and the privacy switch.
 */
public interface AnalyticsEventSink extends platform.AnalyticsEventSink {

    void setEnabled(boolean enabled);

    void setUserId(String userId);

    default void log(String label) {
        record(label);
    }
}
