package app.checkout;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;
import com.torlera.core.services.OrderTemplateService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the items out of their order template one after the other; each one removed is emitted,
 * and the first that fails ends the stream with its error.
 */
public class CartUseCaseImpl implements CartUseCase {

    private final OrderTemplateService orderTemplateService;

    public CartUseCaseImpl(OrderTemplateService orderTemplateService) {
        this.orderTemplateService = orderTemplateService;
    }

    @Override
    public Observable<OrderTemplatesDetailDisplayItem> removeItems(List<OrderTemplatesDetailDisplayItem> items) {
        List<OrderTemplatesDetailDisplayItem> toRemove = new ArrayList<>(items);
        return Observable.fromIterable(toRemove).concatMap(item ->
                orderTemplateService.removeOrderTemplateItem(item.getTemplateId(), item.getEan()).map(response -> item));
    }
}
