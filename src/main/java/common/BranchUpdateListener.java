package common;

/**
 * Told when updating the stored branches has failed.
 */
public interface BranchUpdateListener {

    void onUpdateFailed();
}
