package usecases;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.services.OrderTemplateService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the templates through the order template service, in the given order.
 */
public class DeleteOrderTemplatesUseCaseImpl implements DeleteOrderTemplatesUseCase {

    private final OrderTemplateService orderTemplateService;

    public DeleteOrderTemplatesUseCaseImpl(OrderTemplateService orderTemplateService) {
        this.orderTemplateService = orderTemplateService;
    }

    @Override
    public Observable<OrderTemplatesOverviewDisplayItem> delete(List<OrderTemplatesOverviewDisplayItem> templates) {
        // A copy, as the presenter takes the deleted ones out of the list it passed while this runs.
        return Observable.fromIterable(new ArrayList<>(templates)).concatMap(template ->
                orderTemplateService.deleteOrderTemplate(template.getTemplateId()).map(response -> template));
    }
}
