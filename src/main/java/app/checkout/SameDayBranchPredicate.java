/*
 * Predicate for filtering branches. Each tested object is cast to a branch and kept when
 * BranchFilters.getSameDayBranchesFilter accepts it for the wrapped same-day delivery response.
 */
package app.checkout;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.GetSameDayDeliveryBranchDataResponse;

import java.util.function.Predicate;

public final class SameDayBranchPredicate implements Predicate {
    public final GetSameDayDeliveryBranchDataResponse response;

    public SameDayBranchPredicate(GetSameDayDeliveryBranchDataResponse response) {
        this.response = response;
    }

    @Override
    public final boolean test(Object obj) {
        return BranchFilters.getSameDayBranchesFilter(this.response, (Branch) obj);
    }
}
