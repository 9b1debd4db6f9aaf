/*
 * Display callbacks for enabling, progress, dialogs, messages, errors, summaries, lists and
 * four-part details.
 */
package app.presenter;

import java.util.List;

public interface NotifyView {
    void setEnabled(boolean bool);

    void showProgress();

    void refresh();

    void showDialog(String title, String text2);

    void hideProgress();

    void showMessage(String title);

    void showTitle(String title);

    void showEmpty();

    void showError(String errorText);

    void showSummary(String title, String text2, String text3);

    void showList(List itemList);

    void showDetails(String title, String text2, String text3, String text4);
}
