package ec;

import com.torlera.core.services.OrderHistoryService;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fetches an order's documents (its detail with the invoices) from the backend, past the cache, so
 * the order's next load shows the documents as they are now; a failure is logged.
 */
public class OrderDocuments implements DocumentService {

    private static final Logger logger = Logger.getLogger(OrderDocuments.class.getName());

    private final OrderHistoryService orderHistoryService;

    public OrderDocuments(OrderHistoryService orderHistoryService) {
        this.orderHistoryService = orderHistoryService;
    }

    @Override
    public Disposable fetchDocuments(String orderId) {
        return orderHistoryService.getOrderDetail(orderId, null, false)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> { }, error -> logger.log(Level.SEVERE, "documents of " + orderId, (Throwable) error));
    }
}
