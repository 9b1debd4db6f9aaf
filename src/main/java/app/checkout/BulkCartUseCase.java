package app.checkout;

import com.torlera.core.models.services.CreateShoppingCartResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Puts several order template items into the cart at once. The answer is the cart items of the
 * products that got in; an item that could not be added is missing from it.
 */
public interface BulkCartUseCase {

    Observable<List<GetShoppingCartResponse.Item>> addItems(List<OrderTemplatesDetailDisplayItem> items);

    /**
     * Whether the article the shop refused is this cart item's article.
     */
    static boolean matches(GetShoppingCartResponse.Item item, CreateShoppingCartResponse.ErrorArticle article) {
        return item.getArticle() != null && item.getArticle().equals(article.getArticle());
    }
}
