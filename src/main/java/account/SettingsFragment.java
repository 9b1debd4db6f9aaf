package account;

import java.util.List;

import app.presenter.NotifyView;
import base.RouteFragment;

/**
 * The settings screen (NavigationHelper.showSettings), the view of SettingsPresenter; a plain
 * screen of the texts and items the presenter shows, see RouteFragment.
 */
public class SettingsFragment extends RouteFragment implements NotifyView {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void setEnabled(boolean bool) {
        if (getView() != null) {
            getView().setEnabled(bool);
        }
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void refresh() {
        clearLines();
    }

    @Override
    public void showDialog(String title, String text2) {
        showLine(title);
        showLine(text2);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showMessage(String title) {
        showLine(title);
    }

    @Override
    public void showTitle(String title) {
        showLine(title);
    }

    @Override
    public void showEmpty() {
        clearLines();
    }

    @Override
    public void showError(String errorText) {
        showLine(errorText);
    }

    @Override
    public void showSummary(String title, String text2, String text3) {
        showLine(title);
        showLine(text2);
        showLine(text3);
    }

    @Override
    public void showList(List itemList) {
        for (Object item : itemList) {
            showLine(String.valueOf(item));
        }
    }

    @Override
    public void showDetails(String title, String text2, String text3, String text4) {
        showLine(title);
        showLine(text2);
        showLine(text3);
        showLine(text4);
    }
}
