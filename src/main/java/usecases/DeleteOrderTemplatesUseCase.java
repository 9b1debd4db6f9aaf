package usecases;

import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Deletes the given order templates one after the other; each one deleted is emitted, and the
 * first that fails ends the stream with its error.
 */
public interface DeleteOrderTemplatesUseCase {

    Observable<OrderTemplatesOverviewDisplayItem> delete(List<OrderTemplatesOverviewDisplayItem> templates);
}
