package views;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.BetterProductDetailDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ScalePriceDisplayItem;

import common.AccessoryCallback;
import common.AmountCallback;
import common.NavigationTarget;

import navigation.BranchEntryPoint;

import java.util.List;

/**
 * The product detail screen, as ProductDetailPresenter drives it: the loading states, the product's
 * rows, its availability, favourite and order controls, and the screens and sheets it opens.
 */
public interface ProductDetailScreen {

    void setTitle(String title);

    void showSkeleton();

    void hideSkeleton();

    void showLoadingDialog(String message);

    void hideLoadingDialog();

    void hideLoadingState();

    void showError(ErrorText error);

    /** The rows of the product (or model): header, media, filters, sections, links, recommendations. */
    void showDisplayItems(List<Object> items);

    void scrollTo(int position);

    void showAvailabilityLoading();

    void showPendingAvailability();

    void hideAvailabilityPending();

    void showAvailableStock();

    void showOrderable();

    void showUnavailable();

    void setOrderEnabled(boolean enabled);

    /** Shows the favourite control with its label, or hides it. */
    void setFavoriteState(boolean visible, String label);

    void showQuantityCount(String count);

    void hideQuantityCount();

    void showSelectFilterButton(String title);

    void hideSelectFilter();

    void showToast(String message);

    void showAlert(String title, String message);

    void showAmountPicker(AmountPickerDisplayItem item, AmountCallback callback);

    void showAccessories(List<AccessoryDisplayItem> accessories, AccessoryCallback callback);

    void showScalePrices(String title, String footer, List<ScalePriceDisplayItem> scalePrices);

    void showHtmlContent(String html);

    void showProductLinks(List<BetterProductDetailDisplayItem.Product> products);

    void showMediaAt(List<Object> media, int position);

    /** Shares the product's page (its address in the web shop). */
    void showContactInfo(String productUrl);

    void showSubscriptions(String productLabel);

    void copyToClipboard(String text);

    void openTarget(NavigationTarget target);

    void openNavigation(NavigationTarget target);

    void openLink(String url);

    void openDocuments(String productNumber);

    void openProductList(String categoryId, String catalogId, String mediaCode);

    void openBranch(BranchEntryPoint entryPoint, String productNumber);

    void addToOrderTemplate(String productNumber, int amount);

    void openExtendedOrderHistory(String title);

    void openOrderDetails(String productNumber, String title);

    void openVariations(ProductVariationsNavigationParams params);
}
