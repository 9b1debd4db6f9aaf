/*
 * View contract for a result list with loading, items and an ErrorText error.
 */
package app.presenter;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface ResultsView {
    void showLoading();
    void hideLoading();
    void showItems(List items);
    void showError(ErrorText error);
}
