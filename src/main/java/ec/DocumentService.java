package ec;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Loads the documents (invoices, delivery notes) of an order; the returned handle cancels the
 * request.
 */
public interface DocumentService {

    Disposable fetchDocuments(String orderId);
}
