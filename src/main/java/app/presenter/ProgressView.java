/*
 * A single callback for hiding progress; ProfileView extends it.
 */
package app.presenter;

public interface ProgressView {
    void hideProgress();
}
