/*
 * Pairs a branch with its store info. Both references are fixed in the constructor and are only
 * read afterwards, and neither is checked for null.
 */
package com.torlera.core.models.presenters;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.fendemex.FendeMexGetStoreInfoResponse;

/**
 * A branch together with the Scan & Go store info loaded for it.
 */
public class BranchWithInfo {

    /**
     * Final fields: pairing the branch with different store info needs a new instance.
     */
    private final Branch branch;
    private final FendeMexGetStoreInfoResponse storeInfo;

    public BranchWithInfo(Branch branch, FendeMexGetStoreInfoResponse storeInfo) {
        this.branch = branch;
        this.storeInfo = storeInfo;
    }

    public Branch getBranch() {
        return branch;
    }

    public FendeMexGetStoreInfoResponse getStoreInfo() {
        return storeInfo;
    }
}
