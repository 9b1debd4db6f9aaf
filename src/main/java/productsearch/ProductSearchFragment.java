package productsearch;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import views.ProductSearchView;

/**
 * The product search by manufacturer and model (NavigationHelper.showProductSearch), the view of
 * ProductSearchPresenter; a plain screen of the items the presenter shows, see RouteFragment.
 */
public class ProductSearchFragment extends RouteFragment implements ProductSearchView {

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showItems(List<DisplayItem> items) {
        clearLines();
        for (DisplayItem item : items) {
            showLine(item.getTitle());
        }
    }

    @Override
    public void showError(String message) {
        showLine(message);
    }

    /** Shows the levels chosen so far (manufacturer, model, type, build date). */
    @Override
    public void openSearch(String manufacturer, String model, String level3, String level4) {
        clearLines();
        for (String level : new String[] {manufacturer, model, level3, level4}) {
            showLine(level);
        }
    }

    @Override
    public void navigateTo(NavigationTarget target) {
        navigate(target);
    }
}
