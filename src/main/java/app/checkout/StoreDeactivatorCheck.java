/*
 * Tells whether a store has a deactivator, and asks the FendeMex service only for flagged
 * branches.
 */
package app.checkout;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.fendemex.FendeMexGetStoreInfoResponse;
import com.torlera.core.services.FendeMexService;

import io.reactivex.rxjava3.core.Observable;
import platform.BranchRepository;

public class StoreDeactivatorCheck {

    private final BranchRepository storeRepository;
    private final FendeMexService fendeMexService;

    public StoreDeactivatorCheck(
            BranchRepository storeRepository,
            FendeMexService fendeMexService) {
        this.storeRepository = storeRepository;
        this.fendeMexService = fendeMexService;
    }

    public Observable checkDeactivator(String storeNumber) {
        Branch store = storeRepository.getBranch(storeNumber);

        // Unflagged branches emit false at once without a request. Flagged branches emit the
        // hasDeactivator value from the fetched store info.
        return store.isWuerth24()
                ? fendeMexService.getStoreInfo(storeNumber).map(FendeMexGetStoreInfoResponse::hasDeactivator)
                : Observable.just(false);
    }

}
