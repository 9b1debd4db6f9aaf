package views;

import dialogs.DialogListener;

/**
 * Shows the app-expiry dialog; a null remind button title leaves that button out.
 */
public interface AppExpirationDialogView {

    void showExpirationDialog(String title, String description, String remindButtonTitle, String downloadButtonTitle, DialogListener listener);

    void remindLater();

    void openUrl(String url);
}
