/*
 * A single callback that enables or disables the view.
 */
package app.presenter;

public interface ToggleView {
    void setEnabled(boolean value);
}
