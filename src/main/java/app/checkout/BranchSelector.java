package app.checkout;

import branches.Branch2;

import com.torlera.core.models.database.Branch;

import common.PresenterLifecycle;

import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;
import java.util.List;

import platform.BranchRepository;

/**
 * The branches offered for a fulfillment method: the active branches of the company, as stored by the
 * last branch update. The id (a branch or, from a product page, a product) doesn't narrow the list; the
 * converter marks what it applies to.
 */
public class BranchSelector {

    private final BranchRepository branchRepository;

    public BranchSelector(BranchRepository branchRepository) {
        this.branchRepository = branchRepository;
    }

    public Observable<List<Branch>> loadBranches(Branch2 fulfillmentMethod, String id) {
        return Observable.fromCallable(() -> Arrays.asList(branchRepository.getBranches(true, PresenterLifecycle.getCompanyCode())));
    }
}
