package ui;

import com.torlera.core.models.views.ProfileDisplayItem;
import com.torlera.core.models.views.ProfilePictureDialogAction;

import java.util.List;

/**
 * The profile screen as ProfilePresenter drives it: the header with the picture and the menu rows
 * (the first item is the header), the picture source dialog, and the screens the rows open.
 */
public interface ProfileScreen {
    void showItems(List<ProfileDisplayItem> items);

    void updateItem(ProfileDisplayItem item, int index);

    void showLoginNecessary(String title, String message, String loginButton);

    void showLoading();

    void hideLoading();

    void showErrorMessage(String message);

    void showPictureSourceDialog(List<ProfilePictureDialogAction> options);

    void showRemovePictureConfirmation(String title, String message, String confirm, String cancel);

    void showPermissionExplanation(String title, String message, Runnable openSettings);

    void openCamera();

    void openGallery();

    void openAppSettings();

    void pause();

    void navigateBack();

    void openOrders();

    void openLastViewed();

    void openTemplates();

    void openFavorites();

    void openContacts();

    void openApplicationWorlds();

    void openRecommendations();

    void openApprovalCarts();

    void openTopseller();

    void openCustomerCard();

    void openContracts();

    void openSubscriptions();

    void openQuotations();

    void openReclamations(String url);

    void openReceipts();

    void openLoyaltyProgram();

    void openLoyaltyProgramRegistration();
}
