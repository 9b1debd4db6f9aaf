/*
 * Contract for taking order template items out, reporting the removed items on an Observable
 * rather than as one result.
 */
package app.checkout;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Removes items from an order template.
 */
public interface CartUseCase {

    Observable<OrderTemplatesDetailDisplayItem> removeItems(List<OrderTemplatesDetailDisplayItem> items);
}
