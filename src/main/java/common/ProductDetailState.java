package common;

import com.torlera.core.models.usecases.GetProductDetailResult;
import com.torlera.core.models.views.AmountSelection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * What the product detail screen shows while it is open: the product or model it was opened for,
 * the loaded result, its rows (with the filter groups of a model), the chosen amount, the
 * favourite state and the selected filter values.
 */
public class ProductDetailState {

    private Object presenter;
    private NavigationTarget target;
    private GetProductDetailResult productResult;
    private String productName;
    private List<Object> displayItems;
    private AmountSelection amountSelection;
    private boolean favorite;
    private Map<String, String> filterMap = new HashMap<>();
    private Consumer<NavigationTarget> screen = target -> { };

    /**
     * The screen is told each target the page goes to, so its own buttons act on the product shown.
     */
    public ProductDetailState showingOn(Consumer<NavigationTarget> screen) {
        this.screen = screen;
        return this;
    }

    /**
     * Ties the state to the presenter of the open screen.
     */
    public void attach(Object presenter) {
        this.presenter = presenter;
    }

    public NavigationTarget getTarget() {
        return target;
    }

    public void setTarget(NavigationTarget target) {
        this.target = target;
        screen.accept(target);
    }

    public void setProductResult(GetProductDetailResult productResult) {
        this.productResult = productResult;
        if (target != null) target.withCategoryId(productResult.getCategoryId());
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDisplayItems(List<Object> displayItems) {
        this.displayItems = displayItems;
    }

    /**
     * The rows of the model, among them its filter groups.
     */
    public List<Object> getFilterGroups() {
        return displayItems;
    }

    /**
     * The page's product is then ordered in that amount and packaging unit (the unit kept where none was offered).
     */
    public void setAmountSelection(AmountSelection amountSelection) {
        this.amountSelection = amountSelection;
        if (target == null) return;
        target.withQuantity(amountSelection.getAmount());
        if (amountSelection.getEan() != null) target.withEan(amountSelection.getEan());
        screen.accept(target);
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        if (target != null) target.setFavorite(favorite);
    }

    /**
     * Selects a filter's value, or clears the filter when unselected.
     */
    public void setFilterSelection(String filterName, String filterValue, boolean selected) {
        if (selected) {
            filterMap.put(filterName, filterValue);
        } else {
            filterMap.remove(filterName);
        }
    }

    public void setFilterMap(Map<String, String> filterMap) {
        this.filterMap = new HashMap<>(filterMap);
    }
}
