package ec;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Puts the items of a past order into the cart again; the returned handle cancels the request.
 */
public interface ReorderService {

    Disposable reorder(String orderNumber, String orderId);
}
