package cc;

/**
 * Told when the state of a tracked feature changed.
 */
public interface TrackingListener {

    void onFeatureStateChanged();
}
