package common;

/**
 * Told when a branch update check failed.
 */
public interface DismissListener {
    void onDismissed();
}
