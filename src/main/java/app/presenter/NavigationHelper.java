/*
 * Branch detail view contract that merges CartMessageView, BaseView, CartView and BranchEventView
 * and adds calls for phone and email titles, a branch button, a branch list, address and location
 * dialogs, full branch details, a login request and closing. Implementers must therefore cover
 * every method of all four parent interfaces.
 */
package app.presenter;

import com.torlera.core.models.views.BranchDetailDisplayItem;

import java.util.List;

public interface NavigationHelper extends CartMessageView, BaseView, CartView, BranchEventView {
    public interface Callback {
        void onAction();
    }

    void showPhone(String title);

    void showEmail(String title);

    void showButton(BranchDetailDisplayItem.BranchButton button);

    void showBranches(List branches);

    void showAddress(String title, String message, String cancel, String action);

    void showLoading();

    /**
     * Takes coordinates plus dialog texts; showNoLocation is the call for when no position is
     * available.
     */
    void showLocation(double latitude, double longitude, String title, String message, String cancel);

    void showNoLocation();

    void hideProgress();

    void close();

    void showTitle(String title);

    /**
     * Eight Strings in a fixed order; swapped arguments still compile, so callers must keep this
     * order.
     */
    void showBranchDetails(String branchId, String name, String address, String city, String email, String phone, String fax, String hours);

    /** Asks the user to log in (the branch action waits for it). */
    void requestLogin();

    /** Opens Scan &amp; Go at the branch. */
    void openFendeMex();
}
