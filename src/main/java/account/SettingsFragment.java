package account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.torlera.core.models.views.SettingsDisplayItem;
import com.torlera.core.presenters.SettingsView;

import java.util.List;

import app.presenter.NotifyView;
import base.RouteFragment;

/**
 * The settings screen (NavigationHelper.showSettings), the view of SettingsPresenter: a button
 * per row the presenter lists; the texts it shows as lines (see RouteFragment), its pages (career,
 * disclaimer, terms) as in-app web pages, the privacy settings, languages and scan settings as
 * their routes, the feedback as a mail, and deleting the account behind
 * a dialog that takes the confirmation word. The presenter is handed in before the screen is
 * created; it lists the rows when the screen is created.
 */
public class SettingsFragment extends RouteFragment implements NotifyView {

    private SettingsView presenter;
    private LinearLayout rows;
    private AlertDialog deleteDialog;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    public void setPresenter(SettingsView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        presenter.dismiss();
        showBelowLines(rows);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /** The delete button of the confirmation dialog, enabled by the confirmation word. */
    @Override
    public void setEnabled(boolean bool) {
        if (deleteDialog != null) {
            deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(bool);
        }
    }

    /** The privacy settings row: the consent screen's settings of each tool. */
    @Override
    public void showProgress() {
        navigation().showGdprConsent(true, null);
    }

    @Override
    public void refresh() {
        setProgressVisible(false);
    }

    @Override
    public void showDialog(String title, String text2) {
        showLine(title);
        showLine(text2);
    }

    /** The scan settings row. */
    @Override
    public void hideProgress() {
        navigation().showScanSettings();
    }

    @Override
    public void showMessage(String title) {
        setProgressVisible(true);
        showLine(title);
    }

    /** A page of the company (career, disclaimer, terms). */
    @Override
    public void showTitle(String title) {
        navigation().openWebPage(title);
    }

    /** The languages row. */
    @Override
    public void showEmpty() {
        navigation().showLanguages();
    }

    @Override
    public void showError(String errorText) {
        showLine(errorText);
    }

    /** The feedback: a mail to the address, with subject and text. */
    @Override
    public void showSummary(String title, String text2, String text3) {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + title))
                .putExtra(Intent.EXTRA_SUBJECT, text2).putExtra(Intent.EXTRA_TEXT, text3));
    }

    @Override
    public void showList(List itemList) {
        rows.removeAllViews();
        for (Object row : itemList) {
            SettingsDisplayItem item = (SettingsDisplayItem) row;
            Button button = new Button(requireContext());
            button.setText(item.getTitle());
            button.setOnClickListener(clicked -> presenter.showSettings(item));
            rows.addView(button);
        }
    }

    /** Deleting the account: title, text, delete and cancel; the word typed enables delete. */
    @Override
    public void showDetails(String title, String text2, String text3, String text4) {
        EditText word = new EditText(requireContext());
        deleteDialog = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(text2).setView(word)
                .setPositiveButton(text3, (dialog, which) -> presenter.showSettingsLoading())
                .setNegativeButton(text4, null).show();
        deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.showSettingsError(s.toString());
            }
        });
    }
}
