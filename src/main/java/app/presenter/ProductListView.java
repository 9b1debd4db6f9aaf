package app.presenter;

import java.util.List;

/**
 * Product list calls on BaseView.
 */
public interface ProductListView extends BaseView {
    void showEmpty();

    void showSummary(final String title, final String text2, final String text3);

    void showList(final List itemList);

    void showResults(final List recentItemList);

    void showCount(int noOfMessages);

    /**
     * setChecked and showQuantity address a row by its String id.
     */
    void setChecked(final String id, final boolean flag);

    void showItem(final String name, final String category, final String number, final String unit);

    void showQuantity(final String id, final int quantity);

    void reload();
}
