package productsearch;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.ProductInfoView;

import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import views.ProductSearchView;

/**
 * The product search by manufacturer and model (NavigationHelper.showProductSearch), the view of
 * ProductSearchPresenter; a plain screen of the items the presenter shows, see RouteFragment. A
 * row's tap hands it to the presenter, which opens the next level here (or a product's page). The
 * presenter is handed in before the screen is attached.
 */
public class ProductSearchFragment extends RouteFragment implements ProductSearchView {

    private ProductInfoView presenter;
    /** The levels chosen so far (manufacturer, model, type, build date); the deeper ones are null. */
    private final String[] levels = new String[4];

    public void setPresenter(ProductInfoView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        presenter.showProductInfo(levels[0], levels[1], levels[2], levels[3]);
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
        for (String level : levels) {
            showLine(level);
        }
        for (DisplayItem item : items) {
            showLine(item.getTitle(), row -> presenter.showItem(item));
        }
    }

    @Override
    public void showError(String message) {
        showLine(message);
    }

    /** Shows the levels chosen so far (manufacturer, model, type, build date) and loads the next level's rows. */
    @Override
    public void openSearch(String manufacturer, String model, String level3, String level4) {
        clearLines();
        for (String level : new String[] {manufacturer, model, level3, level4}) {
            showLine(level);
        }
        levels[0] = manufacturer;
        levels[1] = model;
        levels[2] = level3;
        levels[3] = level4;
        presenter.showProductInfo(manufacturer, model, level3, level4);
    }

    @Override
    public void navigateTo(NavigationTarget target) {
        navigate(target);
    }
}
