/*
 * Shows a bottom sheet, built in code, for the scans queued while offline: a title, a message and
 * two buttons whose texts arrive through showDialog. The presenter must be set before onCreateView
 * runs, because both click handlers and onStart call it. onStart starts it and asks for the
 * offline dialog, while onStop and onDestroy stop and destroy it before the superclass calls.
 * showLoadingMessage keeps its progress dialog in a field until hideLoading dismisses it, and
 * showScanResults replaces the buttons with one row per result.
 */
package offlinescan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlera.core.models.views.MultipleProductDisplayItem;
import com.torlera.core.presenters.ContentView2;

import common.Strings;

import java.util.List;

import views.OfflineScanView;

/**
 * The sheet that offers the scans queued while offline: send them to the cart or delete them;
 * articles that could not be added are listed. The presenter (OfflineScanPresenter) is handed in
 * before the sheet is shown.
 */
public class OfflineScanSheet extends BottomSheetDialogFragment implements OfflineScanView {

    /** Creates the sheet. */
    public interface Factory {
        OfflineScanSheet create();
    }

    /**
     * Each create() call builds a new sheet through the no-argument constructor.
     */
    public static final Factory factory = OfflineScanSheet::new;

    /**
     * Package-private so OfflineScanSheetInjector can write it; it stays null until then, and the
     * lifecycle methods and buttons dereference it.
     */
    ContentView2 presenter;

    private LinearLayout content;
    private TextView titleView;
    private TextView messageView;
    private Button sendButton;
    private Button deleteButton;
    private ProgressDialog progress;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Turns 16 dp into pixels, and the cast truncates: a density of 2.0 gives 32 px, and 1.33
        // gives 21.28, so 21 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(requireContext());
        titleView.setTextSize(18);
        messageView = new TextView(requireContext());
        sendButton = new Button(requireContext());
        // The buttons only forward to the presenter and carry no text until showDialog sets it.
        sendButton.setOnClickListener(v -> presenter.showLoading());
        deleteButton = new Button(requireContext());
        deleteButton.setOnClickListener(v -> presenter.showContent());
        content.addView(titleView);
        content.addView(messageView);
        content.addView(sendButton);
        content.addView(deleteButton);
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        presenter.showOfflineDialog();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showDialog(String title, String message, String positive, String negative) {
        titleView.setText(title);
        messageView.setText(message);
        sendButton.setText(positive);
        deleteButton.setText(negative);
    }

    @Override
    public void showLoadingMessage(String message) {
        // Indeterminate and not cancelable, so back does not close it; only hideLoading does.
        progress = ProgressDialog.show(requireContext(), null, message, true, false);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog is open, and clearing the field makes a repeated call do
        // nothing as well.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showScanResults(List scanResults) {
        // GONE takes no space, so only the title, the message and the appended result rows remain.
        sendButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        for (Object result : scanResults) {
            TextView row = new TextView(requireContext());
            // The list is raw, so any element that is not a MultipleProductDisplayItem throws
            // ClassCastException here.
            MultipleProductDisplayItem item = (MultipleProductDisplayItem) result;
            String name = item.getDescription() != null ? item.getDescription() : item.getEan();
            // Without a description the EAN is shown, so an item with no description that is not
            // enabled reads as its EAN, a space, then the scan_error text.
            row.setText(item.isEnabled() ? name : name + " " + Strings.get("scan_error"));
            content.addView(row);
        }
    }
}
