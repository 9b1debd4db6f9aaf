package app.presenter;

import common.NavigationTarget;

import java.util.List;

/**
 * Implementers also owe showMessage, which is inherited from BaseView.
 */
public interface FilterView extends BaseView {
    void showEmpty();
    void hideProgress();
    void navigate(NavigationTarget target);
    void showItems(List items);
    void showDialog(String title, String message);
}
