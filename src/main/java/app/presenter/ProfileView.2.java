package app.presenter;

import com.torlera.core.models.views.ProfileDisplayItem;

import java.util.List;

/**
 * Extends ProgressView. showLoading and hideLoading are also declared here.
 */
public interface ProfileView extends ProgressView {
    void showName(String message);

    void showItems(List items);

    void showEmpty();

    void showAccountDetails();

    void hideAccountDetails();

    void showLogout();

    void showPasswordChange();

    void showPrivacy();

    void showAddressEdit();

    void showPhotoPicker();

    void showLoading();

    void showSaved();

    void hideLoading();

    void showAddress(String title, String message, String action);

    void showContact(String title, String message, String cancel, String action);

    void showProfile(ProfileDisplayItem item, int index);

    void showMessage(String message);

    void dismiss();

    void showConfirm(String title, String message, Callback callback);

    void showRegister();

    void showLanguage();

    void showOptions(List options);

    void showReset();

    void close();

    void showPasswordError();

    void showSuccess();

    void showSettings();

    void showNoConnection();

    void showRetry();

    void showTerms();

    /**
     * A separate Callback type from the ones in other views. Only lambdas convert between them.
     */
    public interface Callback {
        void onAction();
    }
}
