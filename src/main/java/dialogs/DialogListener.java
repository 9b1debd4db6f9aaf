package dialogs;

/**
 * The two buttons of the app-expiry dialog.
 */
public interface DialogListener {

    void onRemindLater();

    void onDownload();
}
