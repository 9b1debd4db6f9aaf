package helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welsaza.android.wuerth.wuerthapp.R;

/**
 * The screens' progress and message dialogs and toasts. One dialog is open at a time: a new one
 * closes the one before, and dismiss (also called hide, hideProgress, hideLoading) closes it.
 */
public final class DialogHelper {

    private static Dialog current;

    private DialogHelper() {
    }

    /** A progress dialog with message that the user cannot close. */
    public static void showProgress(Context context, String message) {
        LinearLayout content = new LinearLayout(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.spacing_large);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        text.setText(message);
        content.addView(text);
        open(new AlertDialog.Builder(context).setView(content).setCancelable(false).create());
    }

    /** Opens the last dialog again, if there is one and it is closed. */
    public static void showProgress() {
        if (current != null && !current.isShowing()) {
            current.show();
        }
    }

    public static void show(Context context, String message) {
        show(context, message, 0, null);
    }

    public static void show(Context context, String message, int iconRes) {
        show(context, message, iconRes, null);
    }

    /** A message with an OK button; iconRes 0 shows no icon. onDismiss runs however it closes. */
    public static void show(Context context, String message, int iconRes, DialogInterface.OnDismissListener onDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setIcon(iconRes)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(onDismiss);
        open(dialog);
    }

    public static void showNotice(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    /** onClose runs once the message is closed. */
    public static void showMessage(Context context, String message, Runnable onClose) {
        show(context, message, 0, dialog -> onClose.run());
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** duration is Toast.LENGTH_SHORT or LENGTH_LONG; afterwards runs once the toast is gone. */
    public static void showToast(Context context, String message, int duration, Runnable afterwards) {
        Toast.makeText(context, message, duration).show();
        new Handler(Looper.getMainLooper()).postDelayed(afterwards, duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    public static boolean isShowing() {
        return current != null && current.isShowing();
    }

    public static void dismiss() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    public static void hide() {
        dismiss();
    }

    public static void hideProgress() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    private static void open(Dialog dialog) {
        dismiss();
        current = dialog;
        dialog.show();
    }
}
