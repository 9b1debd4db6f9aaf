/*
 * Display callbacks for an article screen: titles, summary text, prices, suggestion lists,
 * accessory filters, category navigation and packaging-size choices. User choices return through
 * the listener or callback that is passed in, not through return values.
 */
package app.presenter;

import common.NavigationTarget;
import common.AccessoryCallback;

import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.models.views.SearchSuggestionDisplayItem;
import com.torlera.core.presenters.SearchView;

import java.util.List;

public interface ArticleView {
    void clear();

    /**
     * The packaging size choice returns through SearchView.PackagingSizeListener.
     */
    void showVariations(String title, List<PackagingSizeDisplayItem> items, SearchView.PackagingSizeListener callback);

    /**
     * Scanner availability is a single boolean rather than a show/hide pair.
     */
    void setScannerAvailable(boolean available);

    void showTitle(String title);

    void setEnabled(boolean enabled);

    void refresh();

    void showSummary(String title, String text2, String text3);

    void showMessage(String text);

    void showDialog(String title, String text2);

    void showSearchResult(NavigationTarget searchModel);

    void showList(List<SearchSuggestionDisplayItem> itemList);

    /**
     * Two-String overload. The three-String overload below takes number, currency and uuid, so the
     * argument count decides which one runs.
     */
    void showPrice(String title, String text2);

    void showError(String errorText);

    void showFilters(List<AccessoryDisplayItem> items, AccessoryCallback callback);

    void showSubtitle(String title);

    /**
     * Takes catalog, category and media code in that order; all three are Strings, so swapped
     * arguments still compile.
     */
    void showCategory(String categoryId, String catalogId, String mediaCode);

    void showPrice(String number, String currency, String uuid);
}
