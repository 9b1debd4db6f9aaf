package profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import com.torlera.core.models.views.ProfileDisplayItem;
import com.torlera.core.models.views.ProfilePictureDialogAction;
import com.torlera.core.presenters.ProfilePresenter;

import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;
import ui.ProfileScreen;

/**
 * The profile screen of a user (NavigationHelper.showProfile), the view of ProfilePresenter: a
 * plain screen of the user id it is opened with and the rows and texts the presenter shows (see
 * RouteFragment); a tapped row goes to the presenter, and the rows' screens open through the host's
 * routes. Rows whose screen the app has no route for (last viewed, top sellers) open nothing yet. The presenter is
 * handed in before the screen is created; it loads the profile when the screen is created.
 */
public class ProfileFragment extends RouteFragment implements ProfileScreen {

    private ProfilePresenter presenter;
    private List<ProfileDisplayItem> items = new ArrayList<>();

    public static ProfileFragment newInstance(String userId) {
        Bundle arguments = new Bundle();
        arguments.putString("user_id", userId);
        return withArguments(new ProfileFragment(), arguments);
    }

    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onStart();
    }

    /** Back on the screen (after the login, say), a profile not loaded yet is loaded. */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onRefresh(null);
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onViewPaused();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showItems(List<ProfileDisplayItem> items) {
        this.items = items;
        clearLines();
        for (ProfileDisplayItem item : items) {
            showLine(item.getTitle(), view -> presenter.onProfileItemClicked(item));
        }
    }

    /** A row changed (a count, the picture): its line is replaced. */
    @Override
    public void updateItem(ProfileDisplayItem item, int index) {
        items.set(index, item);
        showItems(items);
    }

    /** Logged out (also as the account tab's root): the prompt, whose login line opens the login. */
    @Override
    public void showLoginNecessary(String title, String message, String loginButton) {
        clearLines();
        showLine(title);
        showLine(message);
        showLine(loginButton, view -> navigation().showLogin());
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
    public void showErrorMessage(String message) {
        showLine(message);
    }

    @Override
    public void showPictureSourceDialog(List<ProfilePictureDialogAction> options) {
        for (ProfilePictureDialogAction option : options) {
            showLine(option.getTitle());
        }
    }

    @Override
    public void showRemovePictureConfirmation(String title, String message, String confirm, String cancel) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void showPermissionExplanation(String title, String message, Runnable openSettings) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void openCamera() {
        startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Override
    public void openGallery() {
        startActivity(new Intent(Intent.ACTION_PICK).setType("image/*"));
    }

    @Override
    public void openAppSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null)));
    }

    @Override
    public void pause() {
    }

    @Override
    public void navigateBack() {
        requireActivity().onBackPressed();
    }

    @Override
    public void openOrders() {
        navigation().showOrderHistory();
    }

    @Override
    public void openLastViewed() {
        navigation().showLastViewed();
    }

    @Override
    public void openTemplates() {
        navigation().showOrderTemplates();
    }

    @Override
    public void openFavorites() {
        navigation().showFavorites();
    }

    @Override
    public void openContacts() {
        navigation().showContacts();
    }

    @Override
    public void openApplicationWorlds() {
        navigation().showApplicationWorlds();
    }

    @Override
    public void openRecommendations() {
        navigation().showRecommendations();
    }

    @Override
    public void openApprovalCarts() {
        navigation().showApprovals();
    }

    @Override
    public void openTopseller() {
        navigation().showTopSellers();
    }

    @Override
    public void openCustomerCard() {
        navigation().showCustomerCard();
    }

    @Override
    public void openContracts() {
        navigation().showContracts();
    }

    @Override
    public void openSubscriptions() {
        navigation().showSubscriptions();
    }

    @Override
    public void openQuotations() {
        navigation().showQuotationOverview();
    }

    @Override
    public void openReclamations(String url) {
        navigation().openWebPage(url, false, false, false, 0);
    }

    @Override
    public void openReceipts() {
        navigation().showReceiptOverview();
    }

    @Override
    public void openLoyaltyProgram() {
        navigation().showLoyaltyScore(false);
    }

    @Override
    public void openLoyaltyProgramRegistration() {
        navigation().showLoyaltyRegistration();
    }

    /** With its presenter it shows the presenter's texts, not the values it was opened with. */
    @Override
    protected boolean showsArguments() {
        return presenter == null;
    }
}
