package app.presenter;

import java.util.List;

/**
 * Wishlist screen calls on BaseView; all texts are plain Strings.
 */
public interface WishlistView extends BaseView {
    void refresh();

    void showTitle(String text);

    void showItems(List<Object> itemList);

    void showError(String text);

    void showDescription(String text);

    void showMessage(String text);

    void showDialog(String text, String text2);

    void dismiss();

    void showWebPage(String url);

    /** The store's deactivator neutralizes the articles before the order is transferred: its transfer step. */
    void showOrderNumber(String orderNumber);
}
