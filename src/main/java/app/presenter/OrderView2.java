/*
 * Orders screen contract built on BaseView: the list and its refresh, a title, details, status, an
 * empty state, a note with a button, and opening a product.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface OrderView2 extends BaseView {

    void showOrders(List items);

    void refreshOrders();

    void showTitle(String title);

    void showOrderDetails(String fileName, String type, String extension, String size);

    void showOrderStatus(String title, String labelName);

    void showOrderEmpty();

    void showOrderNote(String message, String buttonText);

    void showOrderProduct(NavigationTarget productIntent);
}
