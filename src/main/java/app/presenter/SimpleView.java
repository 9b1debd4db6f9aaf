/*
 * Shows a dialog with a title and text, and dismisses.
 */
package app.presenter;

public interface SimpleView {
    void showDialog(String title, String text);

    void dismiss();
}
