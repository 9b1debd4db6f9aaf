/*
 * Display callbacks for a settings screen. Several states (offline, retry, loading, progress, lock
 * and disabled) have paired show and hide calls. The rest are dialogs, summaries, values, options,
 * and step navigation with next, previous, back, cancel and done.
 */
package app.presenter;

import common.NavigationTarget;

public interface SettingsView {

    void showEmpty();

    void showTitle(String title);

    void showRetry();

    void showOffline();

    void showError(String error);

    void showSuccess();

    void showMessage(String message);

    void showMessage2(String message);

    void clear();

    void showDialog(String title, String message);

    void showSummary(String title, String subtitle, String description);

    void showHint(String text);

    void showEnd();

    void refresh();

    void show();

    void showLabel(String text);

    /**
     * The choices arrive as a String array.
     */
    void showOptions(String title, String message, String[] options);

    void showSubtitle(String subtitle);

    void showLoading();

    void showValue(String value);

    void showSearchResult(NavigationTarget searchModel);

    void hideOffline();

    void showWarning(String message);

    void reset();

    void hideRetry();

    /**
     * Sets the value together with a flag for whether to show it.
     */
    void setValue(String value, boolean show);

    void hideLoading();

    void showCamera();

    void dismiss();

    void showProgress();

    void showAddress(String address);

    void showLock();

    void showNext();

    void showSaved();

    void showBack();

    void showCancel();

    void showDialog2(String title, String message);

    void showPrevious();

    void showDisabled();

    /**
     * Four Strings in a row, so their order is held only by position.
     */
    void showItem(String title, String text2, String text3, String text4);

    void showDialog3(String title, String message);

    void hideDisabled();

    void hideProgress();

    void hideLock();

    void showDone();
}
