package app.presenter;

/**
 * A screen that redraws what it shows once the data behind it changed.
 */
public interface RefreshableView {
    void refresh();
}
