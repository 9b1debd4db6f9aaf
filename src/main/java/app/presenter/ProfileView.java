/*
 * Display callbacks for the profile screen that extend ProgressView with loading, results and
 * dialogs. It also has one call per sub-screen, such as account details, password change, privacy,
 * language, terms and settings. Confirmation comes back through the nested Callback's onAction.
 */
package app.presenter;

import java.util.List;
import com.torlera.core.models.views.ProfileDisplayItem;

public interface ProfileView extends ProgressView {
    void clear();

    void showLoading();

    void hideLoading();

    void refresh();

    /**
     * Takes the results plus a title, two flags and a message.
     */
    void showResults(List results, String title, boolean enabled, boolean visible, String message);

    void showTitle(String title);

    void showDialog(String title, String text);

    void showMessage(String message);

    void showEmpty();

    void showDialog2(String title, String text);

    void showRetry();

    void showName(String message);

    void showItems(List items);

    void showAccountDetails();

    void hideAccountDetails();

    void showLogout();

    void showPasswordChange();

    void showPrivacy();

    void showAddressEdit();

    void showPhotoPicker();

    void showSaved();

    void showAddress(String title, String message, String action);

    void showContact(String title, String message, String cancel, String action);

    /**
     * Shows one profile entry together with its index.
     */
    void showProfile(ProfileDisplayItem item, int index);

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

    void showTerms();

    public interface Callback {
        void onAction();
    }
}
