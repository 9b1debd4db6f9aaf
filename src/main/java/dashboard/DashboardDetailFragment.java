/*
 * Shows a dashboard's product list as plain lines, each product followed by an add-to-cart line.
 * The product numbers and media code travel in the fragment's arguments, set by newInstance.
 * setPresenters must be called before onStart, which starts both presenters and then asks the list
 * presenter for the items. Both presenters are stopped in onStop and destroyed in onDestroy. The
 * view callbacks map onto these lines, the progress indicator, dialogs, toasts or navigation.
 */
package dashboard;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.presenters.DashboardPositionView;
import com.torlera.core.presenters.DisplayListView;
import com.torlera.core.presenters.SearchView.PackagingSizeListener;

import java.util.ArrayList;
import java.util.List;

import app.presenter.ProductView;
import app.presenter.SearchView;
import base.RouteFragment;
import common.AccessoryCallback;
import common.NavigationTarget;
import common.Strings;

/**
 * A dashboard's product list (the route showProductList, the dashboard's Navigator.openProductList):
 * a plain screen (see RouteFragment) of the products DashboardDetailPresenter loads, each opening its
 * page, with a line below each that puts it into the cart through DashboardPositionsPresenter.
 */
public class DashboardDetailFragment extends RouteFragment implements SearchView, ProductView {

    private DisplayListView presenter;
    private DashboardPositionView positions;

    /**
     * The numbers are copied into an ArrayList because a Bundle stores only that list type.
     * Because they live in the arguments, they survive a recreation of the fragment.
     */
    public static DashboardDetailFragment newInstance(List<String> productNumbers, String mediaCode) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("product_numbers", new ArrayList<>(productNumbers));
        arguments.putString("media_code", mediaCode);
        return withArguments(new DashboardDetailFragment(), arguments);
    }

    /**
     * The presenters are not kept in the arguments, so a recreated fragment needs them set again
     * before onStart.
     */
    public void setPresenters(DisplayListView presenter, DashboardPositionView positions) {
        this.presenter = presenter;
        this.positions = positions;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both presenters start before the list is requested, and the request runs on every start,
        // so returning to the screen loads the products again.
        presenter.start();
        positions.start();
        presenter.showItems((List) requireArguments().getStringArrayList("product_numbers"), requireArguments().getString("media_code"));
    }

    @Override
    public void onStop() {
        // The presenters are stopped before super.onStop, the reverse of the order used in
        // onStart.
        presenter.stop();
        positions.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        positions.destroy();
        super.onDestroy();
    }

    /** The products show through their names, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showResults(List products) {
        // Each product gives two lines, its title, which opens its page, and an add-to-cart line,
        // so three products give six lines. The position is built once for each product from
        // identifier1 with type "PRODUCT" and is reused on every tap. The media code is read from
        // the arguments when the line is tapped.
        for (DisplayItem item : (List<DisplayItem>) products) {
            showLine(item.getTitle(), row -> presenter.showItem(item));
            DashboardDisplayItem.Position position = new DashboardDisplayItem.Position().setNumber(item.getIdentifier1()).setPositionType("PRODUCT");
            showLine(Strings.get("productdetail_addToCart"), row -> positions.updatePosition(position, "productlist",
                    requireArguments().getString("media_code"), null));
        }
    }

    @Override
    public void clear() {
        // Unlike showEmpty, clear also hides the progress indicator.
        clearLines();
        setProgressVisible(false);
    }

    @Override
    public void showEmpty() {
        clearLines();
    }

    @Override
    public void showMessage(String message) {
        // The message text is not shown; only the progress indicator turns on.
        setProgressVisible(true);
    }

    @Override
    public void refresh() {
        setProgressVisible(false);
    }

    @Override
    public void dismiss() {
        setProgressVisible(false);
    }

    @Override
    public void showTitle(String title) {
        Toast.makeText(requireContext(), title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String title, String text2) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(text2).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showSearchResult(NavigationTarget navigationTarget) {
        navigate(navigationTarget);
    }

    @Override
    public void showPrice(String catalogId, String categoryId, String mediaCode) {
        // Opens the search with an empty term, narrowed to the given catalog and category.
        navigation().openSearch("", catalogId, categoryId, mediaCode);
    }

    @Override
    public void openVariations(ProductVariationsNavigationParams params) {
        navigation().showProductVariations(params);
    }

    @Override
    public void showVariations(String title, List items, PackagingSizeListener callback) {
        showPackagingSizes(title, items, callback);
    }

    @Override
    public void showPackagingSizes(String title, List items, PackagingSizeListener callback) {
        // The names array runs parallel to sizes, so the tapped index picks the matching entry;
        // tapping the second name hands back sizes.get(1).
        List<PackagingSizeDisplayItem> sizes = items;
        String[] names = new String[sizes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sizes.get(i).getAmountLongType();
        }
        new AlertDialog.Builder(requireContext()).setTitle(title)
                .setItems(names, (dialog, which) -> callback.onPackagingSizeSelected(sizes.get(which))).show();
    }

    @Override
    public void showFilters(List accessories, AccessoryCallback callback) {
        showAccessories(accessories, callback);
    }

    @Override
    public void showAccessories(List items, AccessoryCallback callback) {
        // Uses the same parallel indexing as the packaging sizes, and a tapped accessory puts its
        // recommendation into the cart.
        List<AccessoryDisplayItem> accessories = items;
        String[] names = new String[accessories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = accessories.get(i).getTitle();
        }
        new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> callback.addAccessoryToCart(accessories.get(which).getRecommendation())).show();
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    /**
     * Only the title becomes a line, and the other texts are not shown.
     */
    @Override
    public void showDetails(String title, String text2, String text3) {
        showLine(title);
    }

    @Override
    public void showDetails(String title, String message) {
        showLine(title);
    }

    @Override
    public void showPriceRange(String min, String max) {
    }

    /**
     * firstPrice is not used here, and the items are drawn as the same lines that showResults
     * draws.
     */
    @Override
    public void showItems(List items, String firstPrice) {
        showResults(items);
    }

    @Override
    public void showCartEmpty() {
    }

    @Override
    public void showQuantity(String message, long quantity, int min) {
    }
}
