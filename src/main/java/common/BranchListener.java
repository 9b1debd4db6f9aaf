package common;

/**
 * Told when the stored branches were updated (or their update ended).
 */
public interface BranchListener {
    void onBranchesUpdated();
}
