package dashboard;

import android.os.Bundle;

import com.torlera.core.models.presenters.LoginType;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.ProductListView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.LoginView;
import base.RouteFragment;
import common.NavigationTarget;

/**
 * The recommendations of a dashboard group (NavigationHelper.showRecommendations with the group's
 * type, template, parameters and media code), the view of DashboardRecommendationsPresenter; a plain
 * screen of the recommended products, see RouteFragment. A tapped product
 * opens the results of its category. The presenter is handed in before the screen is attached; each
 * start loads the group's recommendations again.
 */
public class DashboardRecommendationsFragment extends RouteFragment implements LoginView {

    private ProductListView presenter;

    public static DashboardRecommendationsFragment newInstance(String responseType, String template, List<String> parameters, String mediaCode) {
        Bundle arguments = new Bundle();
        arguments.putString("response_type", responseType);
        arguments.putString("template", template);
        arguments.putStringArrayList("parameters", new ArrayList<>(parameters));
        arguments.putString("media_code", mediaCode);
        return withArguments(new DashboardRecommendationsFragment(), arguments);
    }

    public void setPresenter(ProductListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        Bundle arguments = requireArguments();
        presenter.loadRecommendationsFor(arguments.getString("response_type"), arguments.getString("template"),
                arguments.getStringArrayList("parameters"), arguments.getString("media_code"));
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

    /** The group shows through its recommended products, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showItems(List displayItemList) {
        for (Object row : displayItemList) {
            DisplayItem item = (DisplayItem) row;
            showLine(item.getTitle(), view -> presenter.onRecommendationSelected(item));
        }
    }

    @Override
    public void clear() {
        clearLines();
        setProgressVisible(false);
    }

    @Override
    public void showEmpty() {
        clearLines();
    }

    @Override
    public void showTitle(String title) {
        showLine(title);
    }

    /** A wait or other message while the recommendations load. */
    @Override
    public void showMessage(String message) {
        setProgressVisible(true);
        showLine(message);
    }

    @Override
    public void showSearchResult(NavigationTarget navigationTarget) {
        navigation().openSearch("", navigationTarget.getCatalogId(), navigationTarget.getCategoryId(), navigationTarget.getSourceId());
    }

    @Override
    public void dismiss() {
        setProgressVisible(false);
    }

    @Override
    public void refresh() {
        setProgressVisible(false);
    }

    @Override
    public void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    /** This screen has no login or registration form. */
    @Override
    public void showLogin(boolean visible, LoginType type) {
    }

    @Override
    public void showRegistration(boolean visible, LoginType type) {
    }
}
