package app.checkout;

import io.reactivex.rxjava3.core.Observable;

/**
 * Searches articles by a query typed in the cart's fast entry.
 */
public interface ArticleSearchUseCase {

    Observable searchArticle(String query);
}
