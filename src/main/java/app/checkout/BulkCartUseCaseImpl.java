package app.checkout;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;
import com.torlera.core.services.ShoppingCartService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the items one after the other, each with its count from the template; one the cart refuses
 * is skipped and the others still go in. The cart as it then stands tells which items are in it.
 */
public class BulkCartUseCaseImpl implements BulkCartUseCase {

    private final ShoppingCartService shoppingCartService;

    public BulkCartUseCaseImpl(ShoppingCartService shoppingCartService) {
        this.shoppingCartService = shoppingCartService;
    }

    @Override
    public Observable<List<GetShoppingCartResponse.Item>> addItems(List<OrderTemplatesDetailDisplayItem> items) {
        List<String> added = new ArrayList<>();
        return Observable.fromIterable(new ArrayList<>(items))
                .concatMap(item -> ((Observable<?>) shoppingCartService.addItem(item.getProduct(), String.valueOf(item.getCount())))
                        .map(cart -> added.add(item.getEan()))
                        .onErrorResumeNext(error -> Observable.empty()))
                .toList()
                .toObservable()
                .concatMap(done -> ((Observable<?>) shoppingCartService.loadCart()))
                .map(cart -> {
                    List<GetShoppingCartResponse.Item> inCart = new ArrayList<>();
                    for (GetShoppingCartResponse.Item item : ((GetShoppingCartResponse) cart).getCart().getItems()) {
                        if (added.contains(item.getEan())) {
                            inCart.add(item);
                        }
                    }
                    return inCart;
                });
    }
}
