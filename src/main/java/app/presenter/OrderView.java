package app.presenter;

import java.util.List;

import callbacks.LanguageSelectedListener;

/**
 * Adds order calls to PageView. showOrderDetails takes three Strings in a row, so swapped
 * arguments still compile.
 */
public interface OrderView extends PageView {
    void showOrders(List result);

    void showEmpty();

    void hideProgress();

    void showProgress();

    void showRetry();

    void clear();

    void reload();

    void showOrderDetails(List list, String title, String text2, String text3, LanguageSelectedListener callback);

    void showDialog(String title, String text2);
}
