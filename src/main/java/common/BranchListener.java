package common;

/**
 * Told when a branch download has ended, so the stored branches can be read again.
 */
public interface BranchListener {

    void onBranchesUpdated();
}
