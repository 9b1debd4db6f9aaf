package app.checkout;

import branches.Branch2;
import com.torlera.core.services.ConfigService;

import com.torlera.core.helpers.converters.FulfillmentOptionConverter;
import com.torlera.core.services.ShoppingCartService;

import dd.c_2;

import j$.util.Optional;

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

    public c_2 loadFulfillmentOptions(Branch2 fulfillmentMethod, String branchId) {
        // A null branch ID becomes "", so loadBranches and the Optional never get null.
        if (branchId == null) {
            branchId = "";
        }

        c_2 optionalObservable = c_2.N(Optional.empty());
        c_2 optionalBranchId = c_2.N(branchId)
                .O(Optional::of);
        // Click & collect and buy box load the cart and pass no branch ID. Branch office passes
        // neither a branch ID nor a cart. Every other method passes the branch ID and no cart.
        if (fulfillmentMethod == Branch2.CLICK_COLLECT || fulfillmentMethod == Branch2.BUYBOX) {
            optionalObservable = stockService.updateCart()
                    .O(Optional::of);
            optionalBranchId = c_2.N(Optional.empty());
        } else if (fulfillmentMethod == Branch2.BRANCH_OFFICE) {
            optionalBranchId = c_2.N(Optional.empty());
        }

        return c_2.j(c_2.N(fulfillmentSettings.getSettings()),
                c_2.N(fulfillmentMethod),
                branchSelector.loadBranches(fulfillmentMethod, branchId),
                optionalObservable,
                optionalBranchId,
                converter);
    }
}
