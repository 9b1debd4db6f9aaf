package app.checkout;

import io.reactivex.rxjava3.core.Observable;

/**
 * Looks an article up by its scanned EAN in a store.
 */
public interface ProductByEanUseCase {

    Observable execute(String ean, String branchId);
}
