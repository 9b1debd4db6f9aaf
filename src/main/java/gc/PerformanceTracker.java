package gc;

/**
 * Performance monitoring, switched on and off by the privacy settings.
 */
public interface PerformanceTracker {

    void setEnabled(boolean enabled);
}
