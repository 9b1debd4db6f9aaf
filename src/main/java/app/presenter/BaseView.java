/*
 * Single-method base contract for showing a text message, extended by several view interfaces
 * here.
 */
package app.presenter;

public interface BaseView {
    void showMessage(String message);
}
