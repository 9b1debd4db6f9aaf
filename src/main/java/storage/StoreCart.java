package storage;

import com.torlera.core.models.database.FendeMexCartItem;
import com.torlera.core.models.usecases.SaveFendeMexItemManualParams;

import app.checkout.ManualProductSaveUseCase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Scan &amp; Go cart of the device, in the order the items were added. An item saved again under
 * the same identifier (its EAN, else its article number) adds its amount to the one in the cart.
 */
public class StoreCart implements CartRepository, ManualProductSaveUseCase {

    private final Map<String, FendeMexCartItem> items = new LinkedHashMap<>();

    @Override
    public synchronized List<FendeMexCartItem> getItems() {
        return new ArrayList<>(items.values());
    }

    @Override
    public synchronized FendeMexCartItem getItem(String identifier) {
        return items.get(identifier);
    }

    @Override
    public synchronized void updateItem(FendeMexCartItem item) {
        items.put(item.getIdentifier(), item);
    }

    @Override
    public synchronized void removeItem(String identifier) {
        items.remove(identifier);
    }

    /** Empties the cart (its order was transferred). */
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized void save(SaveFendeMexItemManualParams params) {
        String identifier = params.getEan() != null ? params.getEan() : params.getArticleNumber();
        FendeMexCartItem existing = items.get(identifier);
        int amount = params.getAmount() + (existing == null ? 0 : existing.getAmount());
        items.put(identifier, new FendeMexCartItem(identifier, params.getEan(), params.getArticleNumber(),
                params.getImageUrl(), amount, params.getPu()).setArticle(params.getName(), params.getPrice(), params.getCurrency()));
    }
}
