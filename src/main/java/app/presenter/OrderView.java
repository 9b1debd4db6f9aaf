package app.presenter;

import java.util.List;

import callbacks.LanguageSelectedListener;
import common.NavigationTarget;

/**
 * Adds order calls to PageView. showOrderDetails takes three Strings in a row, so swapped
 * arguments still compile.
 *
 * Implementers must also provide every method of NotificationView and ConfirmView.
 */
public interface OrderView extends PageView, NotificationView, ConfirmView {
    void showOrders(List result);

    void showEmpty();

    void hideProgress();

    void showProgress();

    void showRetry();

    void clear();

    void reload();

    void showOrderDetails(List list, String title, String text2, String text3, LanguageSelectedListener callback);

    void showDialog(String title, String text2);

    void showDetails(String title, String message);

    void showLoading();

    void showItems(List items);

    void hideLoading();

    void setTitle(String title);

    void showMessage(String message);

    void navigate(NavigationTarget target);

    void showCompanies(List items);

    void clearCompanies();

    void showError(String title, String message);

    void hideError();

    void refreshLanguage();

    void close();
}
