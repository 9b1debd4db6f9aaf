/*
 * Chat-style search screen contract built on BaseView: suggestions, ChatMessageDisplayItem result
 * lists that are shown or appended, a range, hints, accessory options with an AccessoryCallback,
 * and packaging-size results with a SearchView listener. The defaults at the end adapt presenter
 * calls to these methods.
 */
package app.presenter;

import common.AccessoryCallback;
import common.NavigationTarget;

import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.ChatMessageDisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.presenters.SearchView;

import java.util.List;

public interface SearchResultView extends BaseView {

    void showSuggestion(String primaryText, String secondaryText);

    void showSearchProduct(NavigationTarget target);

    void appendResults(List<ChatMessageDisplayItem> products);

    void showRange(String start, String end);

    void showCode(String query);

    void showSearchTerm(String term);

    void showSearchMessage(String message);

    void showSearchEmpty();

    void clearResults();

    void hideSearchLoading();

    void showResults(List<ChatMessageDisplayItem> products);

    void showHint(String hint);

    void showOptions(List<AccessoryDisplayItem> code, AccessoryCallback accessoryCallback);

    void showFilteredResults(String queryString, List<PackagingSizeDisplayItem> items, SearchView.PackagingSizeListener callback);

    void showHeader(String text);

    void openLink(String link);

    /** The chat's title, in the header. */
    default void setTitle(String title) {
        showHeader(title);
    }

    default void clearInput() {
        // Clearing the input is carried out by showSearchEmpty.
        showSearchEmpty();
    }

    default void openUrl(String url) {
        // The URL is passed unchanged to openLink.
        openLink(url);
    }
}
