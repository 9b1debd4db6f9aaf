/*
 * Display callbacks for a product list, on top of BaseView: lists, results, counts, per-item
 * checked state and quantity keyed by id, details and a filter.
 */
package app.presenter;

import java.util.List;

public interface ProductListView extends BaseView {
    void setTitle(String title);

    void showEmpty();

    void showSummary(final String title, final String text2, final String text3);

    void showList(final List itemList);

    void showResults(final List recentItemList);

    void showCount(int noOfMessages);

    /**
     * Sets the checked state of the item with this id.
     */
    void setChecked(final String id, final boolean flag);

    void showItem(final String name, final String category, final String number, final String unit);

    void showQuantity(final String id, final int quantity);

    void reload();

    void showItems(List items);

    void showDetails(String title, String body, boolean expanded);

    /**
     * Five Strings (target, min, max, selected and action), so their order is held only by
     * position.
     */
    void showFilter(String target, String min, String max, String selected, String action);

    void showLoading();

    void showNotice(String message);

    void hideLoading();

    void showInfo(String message);

    void showDialog(String title, String message);

    void showWarning(String message);
}
