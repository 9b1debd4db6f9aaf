package fendemex;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.torlera.core.presenters.OrderSuccessView;

import app.presenter.DialogView;
import base.RouteFragment;
import helpers.DialogHelper;

/**
 * Scan &amp; Go's manual product screen, where an article without barcode is added by its description
 * instead of scanned (NavigationHelper.navigate), the view of FendeMexManualProductPresenter: its
 * texts, the description field, and the confirm line, which saves the article into the store cart
 * once a description is typed. A plain screen, see RouteFragment.
 */
public class FendeMexManualProductFragment extends RouteFragment implements DialogView {

    public OrderSuccessView presenter;
    private EditText description;
    private boolean confirmable;

    public static FendeMexManualProductFragment newInstance() {
        return withArguments(new FendeMexManualProductFragment(), new Bundle());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        description = new EditText(requireContext());
        description.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                presenter.showResult(true, s.toString());
            }
        });
        showBelowLines(description);
        presenter.hideLoading();
        presenter.showSuccess();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showMessage(String title) {
        showLine(title);
    }

    @Override
    public void showTitle(String title) {
        showLine(title);
    }

    @Override
    public void showDescription(String text) {
        showLine(text);
    }

    @Override
    public void showButton(String title) {
        showLine(title, v -> {
            if (confirmable) {
                presenter.showError(description.getText().toString().trim(), null);
            }
        });
    }

    /** The camera may be used: the article is described by text, a photo is not taken here. */
    @Override
    public void showEmpty() {
    }

    @Override
    public void showDialog(String title, String text2) {
        showLine(title);
        showLine(text2);
    }

    @Override
    public void showError(String error) {
        DialogHelper.showToast(requireContext(), error);
    }

    /** Whether the typed description may be confirmed. */
    @Override
    public void setCancelable(boolean value) {
        confirmable = value;
    }

    @Override
    public void dismiss() {
        requireActivity().onBackPressed();
    }

    @Override
    public void showConfirm(String title, String message, String action, String cancel) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void showNotice(String message) {
        showLine(message);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }
}
