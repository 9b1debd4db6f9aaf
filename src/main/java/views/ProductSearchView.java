package views;

import common.NavigationTarget;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * The product finder's drill-down (manufacturer, model, build date, type), as ProductSearchPresenter drives it.
 */
public interface ProductSearchView {

    void showLoading();

    void hideLoading();

    void showItems(List<DisplayItem> items);

    void showError(String message);

    /**
     * Opens the next level for the choices made so far; the deeper ones are null.
     */
    void openSearch(String manufacturer, String model, String level3, String level4);

    void navigateTo(NavigationTarget target);
}
