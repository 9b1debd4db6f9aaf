package app.checkout;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.GetSameDayDeliveryBranchDataResponse;

/**
 * Which branches deliver on the same day (SameDayBranchPredicate).
 */
public final class BranchFilters {

    private BranchFilters() {
    }

    /**
     * True when the same-day answer names the branch among the branches that deliver today.
     */
    public static boolean getSameDayBranchesFilter(GetSameDayDeliveryBranchDataResponse response, Branch branch) {
        return response.getBranches() != null && response.getBranches().contains(branch.getBranch());
    }
}
