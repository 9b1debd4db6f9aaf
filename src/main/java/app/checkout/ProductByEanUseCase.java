package app.checkout;

import com.torlera.core.models.views.FendeMexArticle;

import io.reactivex.rxjava3.core.Observable;

/**
 * Looks an article up by its scanned EAN in a store.
 */
public interface ProductByEanUseCase {

    Observable<FendeMexArticle> execute(String ean, String branchId);
}
