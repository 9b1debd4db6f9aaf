/*
 * Draws the settings as RouteFragment lines and leaves each decision to the presenter. onCreate
 * asks it to start from the version in the arguments, and showDisplayItems hands over the rows.
 * Taps on rows and on the save button go back to the presenter, which answers through
 * updateSwitch, the dialogs and finish. The presenter must be set before onCreate, or its first
 * use there fails.
 */
package gdpr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;
import com.torlera.core.presenters.PrivacySettingsView;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.FullscreenActivity;

import java.util.ArrayList;
import java.util.List;

import app.presenter.PrivacySettingsScreen;
import base.RouteFragment;

/**
 * The detailed privacy settings (route showGdprConsent with a back button), the view of
 * PrivacySettingsPresenter, handed in before the screen is created: one line per tool with its
 * state (tapped, it switches), the sections' texts, and the save button. Back with unsaved
 * switches asks first. Saved, the screen closes with the consent it was opened from.
 */
public class PrivacySettingsFragment extends RouteFragment implements PrivacySettingsScreen {

    /** The result that closes the full-screen host below as well (FullscreenActivity). */
    static final int RESULT_CLOSE_ALL = 101;

    private PrivacySettingsView presenter;
    private Button save;
    /**
     * Rows from the last showDisplayItems, each a SwitchItem or a TextItem; the list is empty
     * until then, so refresh draws no rows before the first list arrives.
     */
    private List<?> items = new ArrayList<>();

    public void setPresenter(PrivacySettingsView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is enabled from the start, so every back press lands here and the
        // presenter, through showPrivacyError, decides what follows instead of the screen closing.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                presenter.showPrivacyError();
            }
        });
        save = new Button(requireContext());
        // Hidden until showDisplayItems gives it a title, so nothing can be saved before the rows
        // are shown.
        save.setVisibility(View.GONE);
        save.setOnClickListener(clicked -> presenter.onPrivacyAccepted());
        showBelowLines(save);
        // The version may be null when the builder got none; the presenter receives it as is.
        presenter.showIntro((GetGDPRCompanyVersionResponse) requireArguments().getSerializable("response"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showDisplayItems(List items, String title, int position) {
        // The list is kept, not copied, so updateSwitch later changes these same objects.
        this.items = items;
        save.setText(title);
        save.setVisibility(View.VISIBLE);
        refresh();
    }

    /** Text rows as lines, each tool as a line with its state; a tool that can be changed switches when tapped. */
    @Override
    public void refresh() {
        clearLines();
        for (Object item : items) {
            if (item instanceof PrivacySettingsDisplayItem.SwitchItem) {
                PrivacySettingsDisplayItem.SwitchItem tool = (PrivacySettingsDisplayItem.SwitchItem) item;
                // A mark before the label tells checked from unchecked; a tool that is not enabled
                // gets no listener, so tapping it does nothing.
                showLine((tool.isChecked() ? "\u2611 " : "\u2610 ") + tool.getLabel(),
                        tool.isEnabled() ? clicked -> presenter.onSwitchChanged(tool) : null);
            } else {
                // Every item that is not a SwitchItem is cast to TextItem, so the list must hold
                // only these two kinds.
                showLine(((PrivacySettingsDisplayItem.TextItem) item).getText());
            }
        }
    }

    /**
     * position counts all rows, text rows included, and must name a SwitchItem; the change is made
     * in place, and then everything is redrawn.
     */
    @Override
    public void updateSwitch(int position, boolean checked) {
        ((PrivacySettingsDisplayItem.SwitchItem) items.get(position)).setChecked(checked);
        refresh();
    }

    @Override
    public void showAddress(String titleRes, String subtitleRes, String descriptionRes, String buttonTextRes) {
        // The texts are appended below the shown lines without clearing them, and the next refresh
        // removes them.
        showLine(titleRes);
        showLine(subtitleRes);
        showLine(descriptionRes);
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void showEmpty() {
        clearLines();
    }

    @Override
    public void setItemVisible(int position, boolean visible) {
        save.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        showLine(message);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).show();
    }

    @Override
    public void showProgress(String message) {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showError(String title, String message) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void showDiscardDialog(String title, String message, String discardButton, String cancelButton) {
        // Discard closes the screen without saving and without the close-all result; cancel just
        // dismisses the dialog.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(discardButton, (dialog, which) -> close())
                .setNegativeButton(cancelButton, null)
                .show();
    }

    @Override
    public void close() {
        if (requireActivity() instanceof FullscreenActivity) {
            requireActivity().finish();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }

    /** Saved: closes with the full-screen consent below it, if any. */
    @Override
    public void finish() {
        // The result is set before close, so that when close finishes the activity the result is
        // already in place for its caller.
        requireActivity().setResult(RESULT_CLOSE_ALL);
        close();
    }
}
