/*
 * Adds a branch event to the calendar through the view, asking for calendar permission first when
 * it has not been granted. With permission already granted, the view gets the event's title, text,
 * branch label and start and end times at once. Otherwise the permission request's callback later
 * chooses between that same calendar call and an explanatory dialog.
 */
package app.checkout;

import common.Strings;
import platform.PermissionChecker;
import app.presenter.BranchEventView;

import com.torlera.core.models.views.BranchEventItem;

import java.text.MessageFormat;

public class BranchEventCalendarHelper {

    private final PermissionChecker permissionManager;

    public BranchEventCalendarHelper(PermissionChecker permissionManager) {
        this.permissionManager = permissionManager;
    }

    /**
     * The granted branch and the callback build the same five calendar arguments, so a change to
     * one must be made in the other too.
     */
    public void addBranchEventToCalendar(BranchEventItem item, BranchEventView view) {
        if (permissionManager.isGranted(PermissionChecker.Permission.CALENDAR)) {
            view.addCalendarEvent(item.getDescription().getTitle(),
                    item.getDescription().getText(),
                    MessageFormat.format(Strings.get("company_branch_name"), item.getBranchName()),
                    item.getStartMillis(),
                    item.getEndMillis());
        } else {
            // The answer arrives later through the callback; the item and view are captured in the
            // lambda so the same event can still be added then.
            permissionManager.requestPermission(Strings.get("eventactivity_calendar_perm_expl_message"),
                    PermissionChecker.Permission.CALENDAR,
                    permissionGranted -> handlePermissionResult(view, item, permissionGranted));
        }
    }

    /**
     * Receives the user's answer to the permission request; it is static because everything it
     * needs comes in as arguments.
     */
    private static void handlePermissionResult(BranchEventView view, BranchEventItem item, boolean permissionGranted) {
        if (permissionGranted) {
            view.addCalendarEvent(item.getDescription().getTitle(),
                    item.getDescription().getText(),
                    MessageFormat.format(Strings.get("company_branch_name"), item.getBranchName()),
                    item.getStartMillis(),
                    item.getEndMillis());
        } else {
            // On refusal nothing is added; a dialog explains the permission, and its confirm
            // action is handed back to the view.
            view.showDialog(Strings.get("eventactivity_calendar_perm_expl_title"),
                    Strings.get("eventactivity_calendar_perm_expl_message"),
                    Strings.get("common_ok"),
                    view::onPermissionDialogConfirmed);
        }
    }
}
