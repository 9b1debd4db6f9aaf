/*
 * Bridges two sets of method names. The abstract methods are what a screen implements, and default
 * methods map each call of the presenter's views.ProductDetailScreen onto them, so an implementer
 * writes only the abstract set. Some mappings combine calls, for example showDisplayItems shows
 * the banner before the list. The four availability calls have empty bodies. Changing what an
 * abstract method does changes every presenter call routed to it.
 */
package screens;

import branches.Branch2;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.ErrorText;

import common.NavigationTarget;
import common.Strings;

import navigation.BranchEntryPoint;

import java.text.MessageFormat;
import java.util.List;

/**
 * The product detail screen under the names it implements them by. It is the presenter's
 * views.ProductDetailScreen: the presenter's calls are default methods onto these.
 */
public interface ProductDetailScreen extends views.ProductDetailScreen {

    void enableBuyButton();

    void disableBuyButton();

    void setButtonText(String text);

    void showBuyButton();

    void hideBuyButton();

    void hideRetryView();

    void showTopBanner();

    void hideTopBanner();

    void hideShareButton();

    void setFavoriteVisible(boolean visible);

    void setFavoriteLabel(String label);

    void setState(NavigationTarget state);

    void hideSecondaryText();

    void showSubtitle(String text);

    void showLoading();

    void showRecyclerItems(List<Object> items);

    void scrollToPosition(int position);

    void showImage(boolean visible, String icon);

    void showDocuments(String productNumber);

    void openWebPage(String title, String html);

    void openBranch(Branch2 branch, String productNumber);

    void openBrandPage(String brand);

    void openCategoryList(String categoryId, String catalogId, String mediaCode);

    void openCategoryHelp(String categoryId);

    void openSearchResults(String catalogId);

    void openCart();

    void shareText(String text);

    void openUrl(String url);

    void openProduct(String productNumber, int amount);

    void showMessage(String message);

    void showSnackbar(String message);

    void dismissSnackbar();

    void openGallery(List<String> media, int position);

    void navigateToState(NavigationTarget state);

    void showTertiaryButton(String text);

    // The presenter's names.

    @Override
    default void setTitle(String title) {
        // The presenter's title becomes the text of the buy button.
        setButtonText(title);
    }

    @Override
    default void showSkeleton() {
        showLoading();
    }

    @Override
    default void hideSkeleton() {
        // Both the skeleton and the loading state end by hiding the retry view.
        hideRetryView();
    }

    @Override
    default void hideLoadingState() {
        hideRetryView();
    }

    @Override
    default void showLoadingDialog(String message) {
        // The loading dialog is shown as a snackbar, and hideLoadingDialog dismisses that
        // snackbar.
        showSnackbar(message);
    }

    @Override
    default void hideLoadingDialog() {
        dismissSnackbar();
    }

    @Override
    default void showDisplayItems(List<Object> items) {
        // The banner is shown before the list on every showDisplayItems.
        showTopBanner();
        showRecyclerItems(items);
    }

    @Override
    default void scrollTo(int position) {
        scrollToPosition(position);
    }

    // Loading, pending and stock of the availability show in the head row the presenter hands over.

    @Override
    default void showAvailabilityLoading() {
    }

    @Override
    default void showPendingAvailability() {
    }

    @Override
    default void hideAvailabilityPending() {
    }

    @Override
    default void showAvailableStock() {
    }

    @Override
    default void showOrderable() {
        // Orderable and unavailable show and hide the buy button, while setOrderEnabled only
        // enables or disables it. A visible, tappable button needs both calls.
        showBuyButton();
    }

    @Override
    default void showUnavailable() {
        hideBuyButton();
    }

    @Override
    default void setOrderEnabled(boolean enabled) {
        if (enabled) {
            enableBuyButton();
        } else {
            disableBuyButton();
        }
    }

    @Override
    default void setFavoriteState(boolean visible, String label) {
        // setFavoriteVisible shows the subscriptions button; the favourite control is the image button.
        setFavoriteVisible(visible);
        // The image with the icon "interface_tick" follows the same visibility as the favourite.
        showImage(visible, "interface_tick");
        setFavoriteLabel(label);
    }

    @Override
    default void showQuantityCount(String count) {
        // The count is formatted into the localized pattern. For example, a pattern containing {0}
        // with count "3" puts 3 in its place. MessageFormat throws IllegalArgumentException on a
        // malformed pattern.
        showSubtitle(MessageFormat.format(Strings.get("product_detail_variations_count"), count));
    }

    @Override
    default void hideQuantityCount() {
        hideSecondaryText();
    }

    @Override
    default void showSelectFilterButton(String title) {
        showTertiaryButton(title);
    }

    @Override
    default void hideSelectFilter() {
        // Hiding the filter hides the share button.
        hideShareButton();
    }

    @Override
    default void showToast(String message) {
        showMessage(message);
    }

    @Override
    default void showHtmlContent(String html) {
        // HTML content opens as a web page with a null title.
        openWebPage(null, html);
    }

    @Override
    default void showMediaAt(List<Object> media, int position) {
        // The raw List cast passes media unchecked as List<String>; an element that is not a
        // String fails only where it is read as one.
        openGallery((List) media, position);
    }

    @Override
    default void showContactInfo(String productUrl) {
        // Contact info is handed to shareText as the product URL.
        shareText(productUrl);
    }

    @Override
    default void openTarget(NavigationTarget target) {
        // openTarget and openNavigation both lead to navigateToState.
        navigateToState(target);
    }

    @Override
    default void openNavigation(NavigationTarget target) {
        navigateToState(target);
    }

    @Override
    default void openLink(String url) {
        openUrl(url);
    }

    @Override
    default void openDocuments(String productNumber) {
        showDocuments(productNumber);
    }

    @Override
    default void openProductList(String categoryId, String catalogId, String mediaCode) {
        openCategoryList(categoryId, catalogId, mediaCode);
    }

    @Override
    default void openBranch(BranchEntryPoint entryPoint, String productNumber) {
        openBranch((Branch2) null, productNumber);
    }

    @Override
    default void addToOrderTemplate(String productNumber, int amount) {
        // An order-template add is delivered as openProduct with the same number and amount.
        openProduct(productNumber, amount);
    }
}
