package app.presenter;

/**
 * A screen that puts a branch event into the user's calendar (BranchEventCalendarHelper).
 */
public interface BranchEventView {
    void addCalendarEvent(String title, String description, String location, long startMillis, long endMillis);
    void showDialog(String title, String message, String buttonText, Runnable onConfirmed);
    /** The user confirmed the dialog that explains the missing calendar permission. */
    void onPermissionDialogConfirmed();
}
