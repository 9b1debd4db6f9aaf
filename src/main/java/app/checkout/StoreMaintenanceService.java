package app.checkout;

import io.reactivex.rxjava3.core.Observable;

/**
 * A branch's self-service access is in maintenance while its store has a deactivator (see
 * {@link StoreDeactivatorCheck}).
 */
public class StoreMaintenanceService implements TokenService {

    private final StoreDeactivatorCheck deactivatorCheck;

    public StoreMaintenanceService(StoreDeactivatorCheck deactivatorCheck) {
        this.deactivatorCheck = deactivatorCheck;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Boolean> isInMaintenance(String branchNr) {
        return (Observable<Boolean>) deactivatorCheck.checkDeactivator(branchNr);
    }
}
