package checkout;

import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the Scan &amp; Go details of a branch.
 */
public interface BranchInfoService {

    Observable loadBranch(String branchId);
}
