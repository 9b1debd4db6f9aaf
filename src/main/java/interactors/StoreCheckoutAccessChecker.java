package interactors;

import app.checkout.StoreDeactivatorCheck;

import io.reactivex.rxjava3.core.Observable;

/**
 * A branch's Scan &amp; Go checkout is under maintenance while its store has a deactivator
 * (see {@link StoreDeactivatorCheck}).
 */
public class StoreCheckoutAccessChecker implements CheckoutAccessChecker {

    private final StoreDeactivatorCheck deactivatorCheck;

    public StoreCheckoutAccessChecker(StoreDeactivatorCheck deactivatorCheck) {
        this.deactivatorCheck = deactivatorCheck;
    }

    @Override
    public Observable isUnderMaintenance(String branchId) {
        return deactivatorCheck.checkDeactivator(branchId);
    }
}
