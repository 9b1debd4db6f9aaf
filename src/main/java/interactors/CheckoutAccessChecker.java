package interactors;

import io.reactivex.rxjava3.core.Observable;

/**
 * Whether a branch's Scan &amp; Go checkout is down for maintenance (emits a Boolean).
 */
public interface CheckoutAccessChecker {

    Observable isUnderMaintenance(String branchId);
}
