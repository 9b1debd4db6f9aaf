package common;

/**
 * Told when a manual branch update failed.
 */
public interface BranchUpdateListener {
    void onUpdateFailed();
}
