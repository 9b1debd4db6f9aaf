package app.presenter;

import common.NavigationTarget;
import common.AccessoryCallback;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.DashboardDisplayItem;

import java.util.List;

/**
 * Dashboard calls on BaseScreenView. Several methods take long runs of Strings that the compiler
 * cannot tell apart.
 */
public interface DashboardView extends BaseScreenView {

    void setLoading(boolean bool);

    void showDialog(String title, String text2);

    void showError(String error);

    void showTitle(String title);

    void showList(List favItemList);

    /**
     * details is a raw List placed between String parameters.
     */
    void showSummary(String title, String subtitle, List details,
                     String recentItemCountSummary);

    void showResults(List recentItemList, String text);

    void showEmpty();

    void showSearchResult(NavigationTarget target);

    /**
     * Five Strings after the list; they are matched by position only, so swapped arguments still
     * compile.
     */
    void showOffers(List offersList,
                    String articles,
                    String quantity,
                    String searchQuery,
                    String recentItems);

    void showDashboardItem(DashboardDisplayItem dashboardModel);

    void showTitle2(String title);

    void showSubtitle(String subtitle);

    /**
     * The variation choice comes back through SearchView.PackagingSizeListener.
     */
    void showVariations(String colors, List variations, com.torlera.core.presenters.SearchView.PackagingSizeListener callback);

    void clear2();

    void showDialog2(String title, String text2);

    void clear();

    void showPrice(String text, String currency, String unit);

    void openVariations(ProductVariationsNavigationParams productVariations);

    /**
     * The filter choice comes back through AccessoryCallback.
     */
    void showFilters(List filterList, AccessoryCallback callback);

    void showTitle3(String title);

    void dismiss();

    void showItem(String title, String text2, String text3);

    void showDialog3(String title, String text2);

    void showMessage(String message);

    void refresh();

    void showConfirmation(String title, String message);
}
