/*
 * Decides whether the cart exceeds the user's credit limit at a store. The cart total comes from
 * the stored cart items and the saved scan-and-go coupon preferences. It is compared with the
 * credit limit from the login response. Only an exceeded limit can yield true, and for flagged
 * branches the store's operation mode is fetched to decide.
 */
package app.checkout;

import common.CouponCalculator;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.fendemex.FendeMexGetStoreInfoResponse;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.FendeMexService;

import io.reactivex.rxjava3.core.Observable;

import platform.BranchRepository;
import storage.CartRepository;
import platform.PreferencesStore;

import java.util.List;

public class FendeMexLimitCheck {

    private final BranchRepository storeRepository;
    private final LoginService session;
    private final CartRepository cartRepository;
    private final FendeMexService fendeMexService;
    private final CouponCalculator couponCalculator;
    private final PreferencesStore preferences;

    public FendeMexLimitCheck(
            BranchRepository storeRepository,
            LoginService session,
            CartRepository cartRepository,
            FendeMexService fendeMexService,
            CouponCalculator couponCalculator,
            PreferencesStore preferences) {
        this.storeRepository = storeRepository;
        this.session = session;
        this.cartRepository = cartRepository;
        this.fendeMexService = fendeMexService;
        this.couponCalculator = couponCalculator;
        this.preferences = preferences;
    }

    /**
     * Any operation mode other than "NIGHT", including null, counts as not night mode.
     */
    private static Boolean isNotNightMode(FendeMexGetStoreInfoResponse it) {
        return !"NIGHT".equals(it.getOperationMode());
    }

    public Observable checkCouponLimit(String storeNumber) {
        Branch store = storeRepository.getBranch(storeNumber);

        LoginResponse loginResponse = session.getLoginResponse();
        List cartItems = cartRepository.getItems();
        String fendeMexCoupon = preferences.getString("preferences_scan_and_go_coupon", "");
        String couponObject = preferences.getString("preferences_scan_and_go_coupon_object", "");

        double creditLimit = loginResponse.getUser().getCreditLimit();

        double cartTotal = couponCalculator.calculate(cartItems, fendeMexCoupon, couponObject);

        // A credit limit of 0 means no limit
        if (creditLimit == 0 || cartTotal <= creditLimit) {
            return Observable.just(false);
        } else {
            // Example: a limit of 500 with a total of 620 reaches this branch. Flagged branches
            // emit true unless the store reports night mode; other branches emit true directly. A
            // total of 500 emits false above.
            if (store.isWuerth24()) {
                return fendeMexService.getStoreInfo(storeNumber).map(FendeMexLimitCheck::isNotNightMode);
            } else {
                return Observable.just(true);
            }
        }
    }

    /** Whether the cart total exceeds the user's credit limit at the store (see checkCouponLimit). */
    public Observable isCreditLimitExceeded(String storeNumber) {
        return checkCouponLimit(storeNumber);
    }
}
