/*
 * Display callbacks for a cart list: loading state, the list itself, a title and dialogs.
 */
package app.presenter;

import java.util.List;

public interface CartListView {

    void showLoading();

    void showList(List itemList);

    void showTitle(String text);

    void hideLoading();

    void clear();

    void refresh();

    void showDialog(String text, String text2);
}
