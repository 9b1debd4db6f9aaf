package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface LoginView {

    void refresh();

    /**
     * Raw List; the compiler does not check the element type.
     */
    void showItems(List displayItemList);

    void clear();

    void showTitle(String title);

    void showMessage(String message);

    void showSearchResult(NavigationTarget navigationTarget);

    void dismiss();
}
