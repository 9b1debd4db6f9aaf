package views;

import common.AccessoryCallback;
import common.AfterSearchFilter;
import common.AmountCallback;
import common.NavigationTarget;

import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.AfterSearchDisplayItem;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

/**
 * The search results list, as AfterSearchPresenter drives it.
 */
public interface SearchResultsView {

    void showTitle(String title);

    /**
     * The list gives way to the progress while a search runs.
     */
    void showLoading();

    /**
     * A blocking message while a request for one result runs; hideLoading ends it.
     */
    void showLoading(String message);

    void hideLoading();

    void clear();

    /**
     * Filters were applied: the list is gone until the search with them has answered.
     */
    void clearFilters();

    void showSearchResults(List<AfterSearchDisplayItem> results, String nativeSearch);

    void appendSearchResults(List<AfterSearchDisplayItem> results, boolean hasMore);

    void updateResult(AfterSearchDisplayItem result);

    void setShowMoreVisible(boolean visible);

    void showFooter(AfterSearchDisplayItem.Footer footer);

    void navigate(NavigationTarget target);

    void openCategory(String categoryId, String catalogId, String mediaCode);

    void showFilterSheet(AfterSearchFilter filter);

    void pickAmount(AmountPickerDisplayItem item, AmountCallback callback);

    void showAccessories(List<AccessoryDisplayItem> items, AccessoryCallback callback);

    void showDialog(String title, String message);

    void showToast(String message);

    void showError(ErrorText error);
}
