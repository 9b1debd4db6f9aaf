package interactors;

import com.torlera.core.services.FendeMexService;

import io.reactivex.rxjava3.core.Observable;
import platform.BranchRepository;

/**
 * A branch's Scan &amp; Go checkout is under maintenance while its store runs in the MAINTENANCE operation
 * mode. A deactivator is part of a working store (the cart's checkout guide, the summary's transfer step).
 * Only 24-hour stores cost a store-info request; all others emit false at once.
 */
public class StoreCheckoutAccessChecker implements CheckoutAccessChecker {

    private final BranchRepository branches;
    private final FendeMexService stores;

    public StoreCheckoutAccessChecker(BranchRepository branches, FendeMexService stores) {
        this.branches = branches;
        this.stores = stores;
    }

    @Override
    public Observable isUnderMaintenance(String branchId) {
        return branches.getBranch(branchId).isWuerth24()
                ? stores.getStoreInfo(branchId).map(info -> "MAINTENANCE".equals(info.getOperationMode()))
                : Observable.just(false);
    }
}
