package profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torlera.core.models.views.ProfileDisplayItem;
import com.torlera.core.models.views.ProfilePictureDialogAction;
import com.torlera.core.presenters.ProfilePresenter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;
import helpers.LanguageAdapter;
import ui.ProfileScreen;

/**
 * The profile screen of a user (NavigationHelper.showProfile), the view of ProfilePresenter: a
 * plain screen of the user id it is opened with and the rows and texts the presenter shows (see
 * RouteFragment); a tapped row goes to the presenter, and the rows' screens open through the host's
 * routes. Rows whose screen the app has no route for (last viewed, top sellers) open nothing yet. The header row
 * shows the stored picture; its tap offers the picture's sources, whose photo (camera or gallery, through the
 * activity result API as the glove finder's photo screen takes them) goes to the presenter to upload. The presenter
 * is handed in before the screen is created; it loads the profile when the screen is created.
 */
public class ProfileFragment extends RouteFragment implements ProfileScreen {

    private ProfilePresenter presenter;
    private List<ProfileDisplayItem> items = new ArrayList<>();
    private final ActivityResultLauncher<PickVisualMediaRequest> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onPhotoChosen);

    private final ActivityResultLauncher<Void> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), this::upload);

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

    /**
     * Back on the screen with no profile shown (after the login, say), the presenter starts again: the profile is
     * loaded and its counts asked for anew (those asked for as the screen was created were a guest's).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (items.isEmpty()) {
            presenter.onStart();
        }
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

    /**
     * The rows, a row's count (the quotes not opened, say) after its title; the first, the header, shows the stored
     * picture and offers the picture's sources.
     */
    @Override
    public void showItems(List<ProfileDisplayItem> items) {
        this.items = items;
        clearLines();
        for (ProfileDisplayItem item : items) {
            if (item == items.get(0)) {
                showLine(item.getTitle(), picture(item.getPictureBase64()), view -> presenter.showPictureOptions());
            } else {
                showLine(item.getNumberIndicator() > 0 ? item.getTitle() + "  " + item.getNumberIndicator() : item.getTitle(),
                        view -> presenter.onProfileItemClicked(item));
            }
        }
    }

    private Drawable picture(String base64) {
        byte[] bytes = base64 == null ? new byte[0] : Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
    }

    /** The photo picked (none: null) is uploaded. */
    private void onPhotoChosen(Uri uri) {
        if (uri == null) {
            return;
        }
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            upload(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            showErrorMessage(common.Strings.get("profile_picture_upload_error"));
        }
    }

    /** The photo taken or picked (none: null) goes to the presenter as a JPEG in Base64, with its size. */
    private void upload(Bitmap photo) {
        if (photo == null) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        presenter.uploadProfilePicture(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), jpeg.size());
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

    /** The picture's sources as a dialog's rows; a tapped one goes to the presenter. */
    @Override
    public void showPictureSourceDialog(List<ProfilePictureDialogAction> options) {
        MaterialDialog[] dialog = new MaterialDialog[1];
        dialog[0] = new MaterialDialog.Builder(requireContext())
                .adapter(new LanguageAdapter(requireContext(), options, item -> ((ProfilePictureDialogAction) item).getTitle(), item -> {
                    dialog[0].dismiss();
                    presenter.onProfilePictureActionSelected(((ProfilePictureDialogAction) item).getAction());
                    return kotlin.Unit.INSTANCE;
                }), new androidx.recyclerview.widget.LinearLayoutManager(requireContext()))
                .build();
        dialog[0].show();
    }

    @Override
    public void showRemovePictureConfirmation(String title, String message, String confirm, String cancel) {
        new MaterialDialog.Builder(requireContext())
                .title(title)
                .content(message)
                .positiveText(confirm)
                .negativeText(cancel)
                .onPositive((dialog, action) -> presenter.removeProfilePicture())
                .show();
    }

    /** Without the permission: why it is needed, with the action that opens the app's settings. */
    @Override
    public void showPermissionExplanation(String title, String message, Runnable openSettings) {
        new MaterialDialog.Builder(requireContext())
                .title(title)
                .content(message)
                .positiveText(common.Strings.get("STR_OK"))
                .negativeText(common.Strings.get("STR_Cancel"))
                .onPositive((dialog, action) -> openSettings.run())
                .show();
    }

    /** The camera hands back the photo taken (a profile picture's size). */
    @Override
    public void openCamera() {
        cameraLauncher.launch(null);
    }

    @Override
    public void openGallery() {
        galleryLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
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
