package app.checkout;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.usecases.SaveCostUnitToCartItemParams;
import com.torlera.core.services.ShoppingCartService;

import io.reactivex.rxjava3.core.Observable;

/**
 * Puts a cost unit on a cart item: the item (of the cart last loaded) is updated with the value and the
 * cart loaded again; true tells that it was saved, false that the item is no longer in the cart.
 */
public class SaveCostUnitUseCaseImpl implements SaveCostUnitUseCase {

    private final ShoppingCartService cartService;

    public SaveCostUnitUseCaseImpl(ShoppingCartService cartService) {
        this.cartService = cartService;
    }

    @Override
    public Observable save(SaveCostUnitToCartItemParams params) {
        GetShoppingCartResponse.BaseItem item = cartService.getItem(params.getIdentifier());
        if (item == null) {
            return Observable.just(Boolean.FALSE);
        }
        item.setCostUnit(params.getValue());
        return cartService.updateItem(item).flatMap(response -> cartService.loadCart()).map(cart -> Boolean.TRUE);
    }
}
