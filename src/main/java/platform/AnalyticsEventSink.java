package platform;

/**
 * Takes the label of every tracked event ("cart | remove | 12345"), such as a crash reporter's
 * breadcrumb log.
 */
public interface AnalyticsEventSink {

    void record(String label);
}
