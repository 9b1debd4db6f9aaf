package app.checkout;

import com.torlera.core.models.views.FendeMexArticle;

import io.reactivex.rxjava3.core.Observable;

/**
 * Checks whether a scanned Scan &amp; Go article can be sold in the store.
 */
public interface ArticleAvailabilityUseCase {

    Observable<Boolean> execute(FendeMexArticle article);
}
