/*
 * Answers a branch id with the backend's current store state for it, paired with the branch kept
 * in the repository.
 */
package app.checkout;

import checkout.BranchInfoService;

import com.torlera.core.models.presenters.BranchWithInfo;
import com.torlera.core.services.FendeMexService;

import io.reactivex.rxjava3.core.Observable;

import platform.BranchRepository;

/** A Scan &amp; Go store: the stored branch with the store's current state from the backend. */
public class StoreBranchInfo implements BranchInfoService {

    private final BranchRepository branches;
    private final FendeMexService fendeMexService;

    public StoreBranchInfo(BranchRepository branches, FendeMexService fendeMexService) {
        this.branches = branches;
        this.fendeMexService = fendeMexService;
    }

    @Override
    public Observable<BranchWithInfo> loadBranch(String branchId) {
        // The repository is read inside map, so each store state is paired with the branch stored
        // at the moment it arrives.
        return fendeMexService.getStoreInfo(branchId).map(info -> new BranchWithInfo(branches.getBranch(branchId), info));
    }
}
