package app.presenter;

import common.NavigationTarget;
import common.AccessoryCallback;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.presenters.SearchView;

import java.util.List;

/**
 * Dashboard calls on BaseView. Several methods take long runs of Strings that the compiler
 * cannot tell apart.
 */
public interface DashboardView extends BaseView, BranchEventView {

    void showLoading(String message);

    void showDialog(String title, String text2);

    void hideLoading();

    void showInfo(String message);

    void showItems(List items);

    /**
     * The text and the icon name; the action text may be null.
     */
    void showPlaceholder(String title, String actionText, String icon);

    void hidePlaceholder();

    void clearItems();

    void navigateTo(NavigationTarget target);

    /**
     * Five Strings after the list; they are matched by position only, so swapped arguments still
     * compile.
     */
    void openShortcuts(List items, String text1, String text2, String text3, String text4);

    /**
     * The converted last-seen widget (a DashboardDisplayItem), as the Optional holds it.
     */
    void updateLastSeen(Object lastSeenItem);

    void showDashboardItem(DashboardDisplayItem.PositionGroup positionGroup);

    void showWeather(String temperature, String icon);

    void showProgress(String message);

    void hideProgress();

    /**
     * The variation choice comes back through SearchView.PackagingSizeListener.
     */
    void showPackagingSizes(String title, List variations, SearchView.PackagingSizeListener callback);

    void openCategory(String catalogId, String categoryId, String mediaCode);

    void openProductList(List<String> productNumbers, String mediaCode);

    void openRecommendations(String responseType, String template, List<String> parameters, String mediaCode);

    void openBranch(String plant, String source);

    /**
     * The accessory choice comes back through AccessoryCallback.
     */
    void showAccessories(List accessories, AccessoryCallback callback);

    void openUrl(String url);

    void openExternalUrl(String url);

    void openDeeplink(String deeplink);

    void downloadFile(String url, String fileName);

    void setScannerVisible(boolean visible);

    void openVariations(ProductVariationsNavigationParams productVariations);

    void dismiss();
}
