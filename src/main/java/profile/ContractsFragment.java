/*
 * Shows the customer's service contract for its presenter. onCreate adds a button below the lines
 * and asks the presenter to open the contracts, and the presenter answers through this view's
 * callbacks. showResults writes the rows and the title as lines and sets the button's label and
 * enabled state. A tap sends the status change back to the presenter. Start, stop and destroy are
 * forwarded to the presenter, and most profile callbacks do nothing.
 */
package profile;

import android.os.Bundle;
import android.widget.Button;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.ProfileDisplayItem;
import com.torlera.core.presenters.ContractDetailsPresenterContract;

import java.util.List;

import app.presenter.ProfileView;
import base.RouteFragment;

/**
 * The customer's service contract (NavigationHelper.showContracts, the profile's row), the view of
 * ContractDetailsPresenter: its rows (label and value) as lines, the booking tip, and the button
 * that books the contract or cancels it. The presenter is handed in before the screen is created.
 */
public class ContractsFragment extends RouteFragment implements ProfileView {

    /**
     * Must be set through setPresenter before onCreate, because every lifecycle step and the
     * button dereference it.
     */
    private ContractDetailsPresenterContract presenter;
    /**
     * Created once in onCreate; showResults changes only its label and enabled state.
     */
    private Button button;

    public static ContractsFragment newInstance() {
        return new ContractsFragment();
    }

    public void setPresenter(ContractDetailsPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button = new Button(requireContext());
        // A tap only reaches the presenter; the outcome comes back through the view callbacks.
        button.setOnClickListener(clicked -> presenter.submitStatusChange());
        showBelowLines(button);
        // Opening comes after the button exists, because showResults writes to it.
        presenter.openContracts();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        // Here super runs first, and the presenter is stopped or destroyed after the fragment's
        // own step.
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showResults(List results, String title, boolean enabled, boolean visible, String message) {
        for (Object row : results) {
            // Each row must be a DisplayItem and shows as title: first identifier, e.g. "Term: 12
            // months". Lines are appended, so earlier ones stay until clear runs.
            showLine(((DisplayItem) row).getTitle() + ": " + ((DisplayItem) row).getIdentifier1());
        }
        showLine(title);
        // The message argument becomes the button label.
        button.setText(message);
        button.setEnabled(enabled);
    }

    @Override public void clear() { clearLines(); }
    /**
     * The loading, retry, progress and refresh callbacks all come down to the shared progress
     * indicator.
     */
    @Override public void showLoading() { setProgressVisible(true); }
    @Override public void hideLoading() { setProgressVisible(false); }
    @Override public void showRetry() { setProgressVisible(false); }
    @Override public void hideProgress() { setProgressVisible(false); }
    @Override public void refresh() { setProgressVisible(false); }
    @Override public void showMessage(String message) { setProgressVisible(true); }
    /**
     * Titles and both dialog variants turn into plain lines instead of dialogs.
     */
    @Override public void showTitle(String title) { showLine(title); }
    @Override public void showDialog(String title, String text) { showLine(title); showLine(text); }
    @Override public void showDialog2(String title, String text) { showLine(title); showLine(text); }
    /**
     * The remaining callbacks have no effect on this screen.
     */
    @Override public void dismiss() { }
    @Override public void showEmpty() { }
    @Override public void showName(String message) { }
    @Override public void showItems(List items) { }
    @Override public void showAccountDetails() { }
    @Override public void hideAccountDetails() { }
    @Override public void showLogout() { }
    @Override public void showPasswordChange() { }
    @Override public void showPrivacy() { }
    @Override public void showAddressEdit() { }
    @Override public void showPhotoPicker() { }
    @Override public void showSaved() { }
    @Override public void showAddress(String title, String message, String action) { }
    @Override public void showContact(String title, String message, String cancel, String action) { }
    @Override public void showProfile(ProfileDisplayItem item, int index) { }
    @Override public void showConfirm(String title, String message, Callback callback) { }
    @Override public void showRegister() { }
    @Override public void showLanguage() { }
    @Override public void showOptions(List options) { }
    @Override public void showReset() { }
    @Override public void close() { }
    @Override public void showPasswordError() { }
    @Override public void showSuccess() { }
    @Override public void showSettings() { }
    @Override public void showNoConnection() { }
    @Override public void showTerms() { }
}
