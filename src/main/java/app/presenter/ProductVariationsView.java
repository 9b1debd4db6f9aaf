/*
 * View contract for the product variations screen. The caller shows the product's title, price,
 * stock, availability, delivery, description, tags, images, thumbnails, variants, accessories and
 * a branch. It also drives quantity, selection and an amount picker, plus loading, progress,
 * retry, dialogs, warnings and errors. Navigation goes through NavigationTarget or through
 * variation navigation parameters.
 */
package app.presenter;

import common.AccessoryCallback;
import common.AmountCallback;
import common.NavigationTarget;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface ProductVariationsView {
    void showEmpty();
    void showTitle(String title);
    void showItems(List items);
    /**
     * Both navigate and openTarget take a NavigationTarget, so callers pick the entry point that
     * fits the action.
     */
    void navigate(NavigationTarget target);
    void hideLoading();
    void showQuantity(String title, int quantity);
    /**
     * Takes branches.Branch2, a type declared outside this interface.
     */
    void showBranch(branches.Branch2 branch, String name);
    void setButtonEnabled(boolean enabled);
    void showLoading();
    void showNote(String note);
    void showPrice(String price);
    void showStock(String stock);
    /**
     * Opens the variation choice with a params object rather than with separate arguments.
     */
    void openVariations(ProductVariationsNavigationParams params);

    void dismiss();

    void showContent();

    void showDetails(String title, String message);

    void showRetry();

    void showProgress();

    void showMessage(String message);

    void hideDialog();

    void showInfo(String title, String message);

    void openTarget(NavigationTarget target);

    void showAvailability(String availability);

    /**
     * Visibility and status text are set in one call.
     */
    void showStockStatus(boolean visible, String status);

    void clearSelection();

    void showSelected(String title);

    void showCount(int count);

    void showImages(List images);

    void showWarning(String message);

    void showTag(String tag);

    /**
     * The accessory list always arrives with the AccessoryCallback it belongs to.
     */
    void showAccessories(List accessories, AccessoryCallback callback);

    void close();

    void reset();

    void showDescription(String description);

    void showError(ErrorText error);

    void showOptions(String title, String message, String action);

    void showHint(String hint);

    void showDelivery(String delivery);

    /**
     * The picker always arrives with its own AmountCallback.
     */
    void showAmountPicker(AmountPickerDisplayItem amountPicker, AmountCallback callback);

    /**
     * selectedIndex marks which entry of the images list is selected.
     */
    void showThumbnails(List images, int selectedIndex);

    /**
     * Variants are shown for one product id under the given title.
     */
    void showVariants(String productId, String title, List variants);

    void hideProgress();
}
