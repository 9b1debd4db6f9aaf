/*
 * Gathers the inputs for fulfillment options and combines them with the converter: the settings,
 * the chosen method, the branches for that method, an optional cart update and an optional branch
 * id. Which optional inputs carry values depends on the method, and the converter runs once all
 * five sources have emitted.
 */
package app.checkout;

import branches.Branch2;
import com.torlera.core.services.ConfigService;

import com.torlera.core.helpers.converters.FulfillmentOptionConverter;
import com.torlera.core.services.ShoppingCartService;

import io.reactivex.rxjava3.core.Observable;

import java.util.Optional;

public class FulfillmentOptionsLoader {
    private final ShoppingCartService stockService;
    private final BranchSelector branchSelector;
    private final FulfillmentOptionConverter converter;
    private final ConfigService fulfillmentSettings;

    public FulfillmentOptionsLoader(ConfigService fulfillmentSettings, FulfillmentOptionConverter converter, ShoppingCartService stockService, BranchSelector branchSelector) {
        this.fulfillmentSettings = fulfillmentSettings;
        this.converter = converter;
        this.stockService = stockService;
        this.branchSelector = branchSelector;
    }

    public Observable loadFulfillmentOptions(Branch2 fulfillmentMethod, String branchId) {
        // Observable.just rejects null, so a missing branch id is turned into an empty string
        // before it is wrapped and passed to loadBranches.
        if (branchId == null) {
            branchId = "";
        }

        Observable optionalObservable = Observable.just(Optional.empty());
        Observable optionalBranchId = Observable.just(branchId)
                .map(Optional::of);
        // Click-and-collect and buybox refresh the cart and drop the branch id; branch office only
        // drops the id; any other method keeps the id and passes an empty cart.
        if (fulfillmentMethod == Branch2.CLICK_COLLECT || fulfillmentMethod == Branch2.BUYBOX) {
            optionalObservable = stockService.updateCart()
                    .map(Optional::of);
            optionalBranchId = Observable.just(Optional.empty());
        } else if (fulfillmentMethod == Branch2.BRANCH_OFFICE) {
            optionalBranchId = Observable.just(Optional.empty());
        }

        // The settings are read once, when this method is called, not on each later emission.
        return Observable.combineLatest(Observable.just(fulfillmentSettings.getSettings()),
                Observable.just(fulfillmentMethod),
                branchSelector.loadBranches(fulfillmentMethod, branchId),
                optionalObservable,
                optionalBranchId,
                converter);
    }
}
