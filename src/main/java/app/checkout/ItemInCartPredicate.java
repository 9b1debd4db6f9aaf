/*
 * Tests whether a shopping cart item is in the given list by delegating to
 * AfterSearchFilterPresenter.isItemInList.
 */
package app.checkout;

import com.torlera.core.models.services.GetShoppingCartResponse;

import java.util.List;
import java.util.function.Predicate;

public final class ItemInCartPredicate implements Predicate {
    public final List items;

    public ItemInCartPredicate(List list) {
        this.items = list;
    }

    @Override
    public final boolean test(Object obj) {
        // Whatever is tested must be a cart item, or the cast throws ClassCastException.
        return AfterSearchFilterPresenter.isItemInList(this.items, (GetShoppingCartResponse.Item) obj);
    }
}
