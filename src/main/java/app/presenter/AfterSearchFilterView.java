package app.presenter;

import app.search.FilterDisplayItem;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

/**
 * hideLoading and hideProgress are separate calls: the first ends the loading of the sections, the second the
 * message shown while a filter is applied (showProgress).
 */
public interface AfterSearchFilterView {
    void showLoading();
    void hideLoading();
    void showProgress(String message);
    void setSections(List<FilterDisplayItem> sections);
    void showError(ErrorText error);
    void showTitle(String title);
    void setResultsText(String text);
    void showResetButton(String label);
    void hideResetButton();
    void showDialog(String title, String message, String positiveText);

    void hideProgress();

    void dismiss();
}
