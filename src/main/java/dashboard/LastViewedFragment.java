/*
 * Lists the last viewed models as lines of a RouteFragment, driven by a SelectionView presenter
 * handed in through setPresenter. Each start clears the lines and asks for the list again, so
 * returning to the screen rebuilds the list instead of appending to it. Tapping a row hands that
 * item to the presenter's showSelected.
 */
package dashboard;

import android.app.AlertDialog;
import android.os.Bundle;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.SelectionView;

import java.util.List;

import app.presenter.FilterView;
import base.RouteFragment;
import common.NavigationTarget;

/**
 * The models viewed last (the route showLastViewed: the dashboard's last viewed row, the profile's
 * row), the view of LastViewedModelsPresenter: a plain screen (see RouteFragment) of its header and
 * the models, a tapped one opening its page.
 */
public class LastViewedFragment extends RouteFragment implements FilterView {

    private SelectionView presenter;

    public static LastViewedFragment newInstance() {
        return withArguments(new LastViewedFragment(), new Bundle());
    }

    public void setPresenter(SelectionView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // setPresenter must have run by now, or this call throws NullPointerException.
        presenter.start();
        // Cleared before loading so a restart does not duplicate the rows already shown.
        clearLines();
        presenter.loadLastViewed();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setHeader(String title) {
        showLine(title);
    }

    @Override
    public void showFilters(List filterList) {
        // Unchecked cast: every element must be a DisplayItem, or the loop throws
        // ClassCastException.
        for (DisplayItem item : (List<DisplayItem>) filterList) {
            showLine(item.getTitle(), row -> presenter.showSelected(item));
        }
    }

    @Override
    public void showItems(List items) {
        // Plain items and filters render the same way, each as a tappable line.
        showFilters(items);
    }

    @Override
    public void showTitle(String channelName) {
        showLine(channelName);
    }

    @Override
    public void showMessage(String message) {
        showLine(message);
    }

    @Override
    public void showSearchResult(NavigationTarget searchModel) {
        navigate(searchModel);
    }

    @Override
    public void navigate(NavigationTarget target) {
        // Only forwards to RouteFragment's navigation.
        super.navigate(target);
    }

    @Override
    public void showEmpty() {
        clearLines();
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
