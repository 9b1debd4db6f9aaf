package app.checkout;

import io.reactivex.rxjava3.core.Observable;

/** Whether a branch's self-service (access token) is in maintenance. */
public interface TokenService {

    Observable<Boolean> isInMaintenance(String branchNr);
}
