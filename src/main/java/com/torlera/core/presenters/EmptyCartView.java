/*
 * Declares showing an empty cart and a dialog with a title, a message and a third text.
 */
package com.torlera.core.presenters;

public interface EmptyCartView extends BasePresenter {

    void showEmptyCart();

    void showCartDialog(String title, String message, String cookie);
}
