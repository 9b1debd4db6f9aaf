package ec;

import com.torlera.core.models.services.GetOrderDetailResponse;
import com.torlera.core.services.OrderHistoryService;
import com.torlera.core.services.ShoppingCartService;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Puts the positions of a past order into the cart again, each with the amount ordered then, one
 * after the other; a position the cart refuses ends the reorder (logged).
 */
public class OrderReorder implements ReorderService {

    private static final Logger logger = Logger.getLogger(OrderReorder.class.getName());

    private final OrderHistoryService orderHistoryService;
    private final ShoppingCartService cartService;

    public OrderReorder(OrderHistoryService orderHistoryService, ShoppingCartService cartService) {
        this.orderHistoryService = orderHistoryService;
        this.cartService = cartService;
    }

    @Override
    public Disposable reorder(String orderNumber, String orderId) {
        return orderHistoryService.getOrderDetail(orderId, orderNumber, true)
                .flatMapIterable(response -> response.getDetail().getPositions())
                .concatMap(position -> cartService.addItem(((GetOrderDetailResponse.Position) position).getProductNumber(),
                        String.valueOf(((GetOrderDetailResponse.Position) position).getCount())))
                .subscribeOn(Schedulers.io())
                .subscribe(added -> { }, error -> logger.log(Level.SEVERE, "reorder of " + orderNumber, (Throwable) error));
    }
}
