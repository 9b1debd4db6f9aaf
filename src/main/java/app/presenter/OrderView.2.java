package app.presenter;

import common.NavigationTarget;

import java.util.List;

/**
 * Implementers must also provide every method of NotificationView and ConfirmView.
 */
public interface OrderView extends NotificationView, ConfirmView {
    void showEmpty();
    void showDetails(String title, String message);
    void showLoading();
    void showItems(List items);
    void hideLoading();
    void setTitle(String title);
    void showMessage(String message);
    void navigate(NavigationTarget target);
    void showDialog(String title, String message);
}
