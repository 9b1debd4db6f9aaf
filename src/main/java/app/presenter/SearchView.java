/*
 * Display callbacks for search: results, an empty state, messages, a title, navigation to a
 * result, and dismissal.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface SearchView {
    void clear();

    void showMessage(String message);

    void showTitle(String title);

    void showSearchResult(NavigationTarget navigationTarget);

    void dismiss();

    void showResults(List result);

    void showEmpty();
}
