/*
 * Predicate that casts each tested object to a cart error article and checks it against the
 * wrapped cart item through BulkCartUseCase.matches.
 */
package app.checkout;

import com.torlera.core.models.services.CreateShoppingCartResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;

import java.util.function.Predicate;

public final class ErrorArticlePredicate implements Predicate {
    public final GetShoppingCartResponse.Item item;

    public ErrorArticlePredicate(GetShoppingCartResponse.Item item) {
        this.item = item;
    }

    @Override
    public final boolean test(Object obj) {
        return BulkCartUseCase.matches(this.item, (CreateShoppingCartResponse.ErrorArticle) obj);
    }
}
