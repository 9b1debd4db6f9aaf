package common;

import com.torlera.core.models.views.CartDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The error rows (cart errors found before checkout) and validation rows (warnings tied to a
 * position or the coupon by their reference id) the cart shows until they are cleared.
 */
public class CartValidationStore {

    private List<CartDisplayItem> errorItems = new ArrayList<>();
    private final List<CartDisplayItem> validationItems = new ArrayList<>();

    public List<CartDisplayItem> getErrorItems() {
        return errorItems;
    }

    public void setErrorItems(List<CartDisplayItem> errorItems) {
        this.errorItems = new ArrayList<>(errorItems);
    }

    public void clearErrorItems() {
        errorItems.clear();
    }

    public List<CartDisplayItem> getValidationItems() {
        return validationItems;
    }

    public void addItem(CartDisplayItem.CartValidationItem item) {
        validationItems.add(item);
    }

    /**
     * Drops the validation rows with this reference id.
     */
    public void removeItem(String referenceId) {
        removeItems(List.of(referenceId));
    }

    public void removeItems(List<String> referenceIds) {
        validationItems.removeIf(item -> item instanceof CartDisplayItem.CartValidationItem
                && referenceIds.contains(((CartDisplayItem.CartValidationItem) item).getReferenceId()));
    }

    public void clearValidationItems() {
        validationItems.clear();
    }
}
