package app.presenter;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

/**
 * Basket calls on BaseView.
 */
public interface BasketView extends BaseView {

    void showProgress();

    /**
     * Images arrive as a raw List.
     */
    void showThumbnail(String title, String text2, List imageList);

    /**
     * Two booleans around a String; editable comes first, and swapped booleans still compile.
     */
    void showItems(List itemList, boolean editable, String title, boolean bool);

    void showTitle(String title);

    void showList(List itemList);

    void showProducts(List itemList);

    void showMessage(String message);

    void showDialog(String title, String text2);

    void clear();

    void refresh();

    void reload();

    void showError(ErrorText error);
}
