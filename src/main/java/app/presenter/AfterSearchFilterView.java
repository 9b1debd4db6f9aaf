package app.presenter;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

/**
 * hideLoading and hideProgress are separate calls. showMessage is inherited from BaseView.
 */
public interface AfterSearchFilterView extends BaseView {
    void showLoading();
    void hideLoading();
    void showNotice(String message);
    void showEmpty();
    void showItems(List items);
    void showError(ErrorText error);
    void showFilterTitle(String title);
    void showFooter(String footer);
    void showDetails(String title, String message, String action);

    void hideProgress();

    void dismiss();
}
