package app.presenter;

import java.util.List;

public interface ProfileView {
    void clear();

    void showLoading();

    void hideLoading();

    void refresh();

    /**
     * Three Strings and two booleans; enabled comes before visible, and swapping them still
     * compiles.
     */
    void showResults(List results, String title, boolean enabled, boolean visible, String message);

    void showTitle(String title);

    void showDialog(String title, String text);

    void showMessage(String message);

    void showEmpty();

    void showDialog2(String title, String text);

    void showRetry();
}
