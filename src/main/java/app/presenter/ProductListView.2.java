package app.presenter;

import java.util.List;

public interface ProductListView extends BaseView {
    void showItems(List items);
    void showDetails(String title, String body, boolean expanded);
    /**
     * All five filter arguments are Strings, so a swapped pair still compiles. Keep this order.
     */
    void showFilter(String target, String min, String max, String selected, String action);
    void showLoading();
    void showNotice(String message);
    void hideLoading();
    void showInfo(String message);
    void showDialog(String title, String message);
    void showEmpty();
    void showWarning(String message);
}
