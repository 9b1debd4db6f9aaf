/*
 * State callbacks for navigable screens: progress, empty, error, offline, retry and completion
 * indicators, each set by a separate call.
 */
package app.presenter;

public interface BaseNavView {

    void hideProgress();

    void showProgress();

    void showTitle(String title);

    void showEmpty();

    void showError();

    void hideRetry();

    void showOffline();

    void hideOffline();

    void showSuccess();

    void showDone();

    void showRetry();
}
