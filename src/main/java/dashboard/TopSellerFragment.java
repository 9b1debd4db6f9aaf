/*
 * Shows top-seller products as tappable lines of a RouteFragment, driven by a DashboardItemView
 * presenter set through setPresenter before onStart. setTitle clears the lines before writing the
 * title, so each title starts a fresh list that showList then appends to. Tapping a row passes the
 * item to the presenter, and showItem navigates to the target it gets.
 */
package dashboard;

import android.os.Bundle;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.DashboardItemView;

import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import views.TopSellerView;

/**
 * The top sellers (the route showTopSellers, the profile's top sellers row), the view of
 * TopSellerPresenter: a plain screen (see RouteFragment) of its title and the products it lists, a
 * tapped one opening its page.
 */
public class TopSellerFragment extends RouteFragment implements TopSellerView {

    private DashboardItemView presenter;

    public static TopSellerFragment newInstance() {
        return withArguments(new TopSellerFragment(), new Bundle());
    }

    public void setPresenter(DashboardItemView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        // Asks the presenter, not this view, to begin loading at every start.
        presenter.showLoading();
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
    public void setTitle(String title) {
        clearLines();
        showLine(title);
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showList(List<DisplayItem> items) {
        for (DisplayItem item : items) {
            showLine(item.getTitle(), row -> presenter.showItem(item));
        }
    }

    @Override
    public void showError(String title, String message) {
        // Errors are appended as two lines without clearing earlier ones.
        showLine(title);
        showLine(message);
    }

    @Override
    public void showItem(NavigationTarget target) {
        navigate(target);
    }
}
