package checkout;

import android.app.AlertDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.torlera.core.models.views.CheckoutDisplayItem;
import com.torlera.core.models.views.DialogText;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.FileChooserData;
import com.torlera.core.models.views.FileDisplayItem;
import com.torlera.core.presenters.CheckoutView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.presenter.FileDialogView;
import base.RouteFragment;
import branches.Branch2;
import common.Strings;

/**
 * The checkout form of the cart (NavigationHelper.showCheckout), the view of CheckoutPresenter: a plain
 * screen (see RouteFragment) of the form's rows, the delivery address, the delivery and payment types (the
 * chosen one ticked) and the order inputs with their values, each tappable; inputs are asked for in a
 * dialog. The last line hands the form to the presenter's checks, which go on to the order summary, the
 * branch choice or the delivery addresses. The composition root sets the presenter.
 */
public class CheckoutFormFragment extends RouteFragment implements FileDialogView {

    private CheckoutView presenter;
    private boolean enabled = true;
    private ActivityResultLauncher<String> fileChooser;

    public static CheckoutFormFragment newInstance() {
        return withArguments(new CheckoutFormFragment(), new Bundle());
    }

    public void setPresenter(CheckoutView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileChooser = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), this::onFilesChosen);
        presenter.showContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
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

    /** Rows as lines: a choice ticked when chosen (not tappable when not available), an input with its value. */
    @Override
    public void showFiles(List files) {
        clearLines();
        for (Object row : files) {
            if (row instanceof FileDisplayItem) {
                showLine(((FileDisplayItem) row).getFileName(), line -> presenter.showAttachment((FileDisplayItem) row));
                continue;
            }
            CheckoutDisplayItem item = (CheckoutDisplayItem) row;
            if ("file_upload".equals(item.getIdentifier())) {
                showLine(item.getTitle(), line -> presenter.hideLoading());
                showLine(Strings.get("general_hint"), line -> presenter.hideCheckoutProgress());
                continue;
            }
            String text = (item.isSelected() ? "✓ " : "") + item.getTitle()
                    + (TextUtils.isEmpty(item.getValue()) ? "" : ": " + item.getValue());
            showLine(text, item.isEnabled() ? line -> presenter.showCheckout(item) : null);
        }
        showLine(Strings.get("checkout_continue"), line -> {
            if (enabled) {
                presenter.showEmptyCart();
            }
        });
    }

    @Override
    public void showFileList(List files) {
        showFiles(files);
    }

    private void ask(String title, String message, String value, int maxLength, Consumer<String> onEntered) {
        EditText input = new EditText(requireContext());
        input.setText(value);
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onEntered.accept(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void choose(String title, List items, Consumer<Object> onChosen) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof DisplayItem ? ((DisplayItem) item).getTitle() : String.valueOf(item);
        }
        new AlertDialog.Builder(requireContext()).setTitle(title)
                .setItems(texts, (dialog, which) -> onChosen.accept(items.get(which))).show();
    }

    private void alert(String title, String message, String action, String cancel, Callback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(action != null ? action : getString(android.R.string.ok),
                        (shown, which) -> callback.execute());
        if (cancel != null) {
            dialog.setNegativeButton(cancel, null);
        }
        dialog.show();
    }

    @Override
    public void showFileError(String title, String message) {
        alert(title, message, null, null, () -> { });
    }

    @Override
    public void showFileName(String text) {
        showFileError(null, text);
    }

    @Override
    public void showFileType(String type) {
        showFileError(null, type);
    }

    @Override
    public void showFileAction(String title, String message, String actionLabel, String cancelLabel, Callback callback) {
        alert(title, message, actionLabel, cancelLabel, callback);
    }

    @Override
    public void showFileConfirm(String title, String message, String actionLabel, Callback callback) {
        alert(title, message, actionLabel, null, callback);
    }

    @Override
    public void showDialogAction(DialogText text, Callback callback) {
        alert(text.getTitle(), text.getMessage(), text.getPositiveText(), text.getNegativeText(), callback);
    }

    @Override
    public void showOrderNumberDialog(String title, String orderNumber, int maxLength) {
        ask(title, null, orderNumber, maxLength, presenter::showCouponError);
    }

    /** The order text. */
    @Override
    public void showFileUrl(String orderText) {
        ask(Strings.get("checkout_order_text"), null, orderText, 0, presenter::showCheckoutMessage);
    }

    /** The e-mail address the order confirmation goes to. */
    @Override
    public void showFileSize(String email) {
        ask(Strings.get("checkout_order_confirmation"), null, email, 0, presenter::showBranch);
    }

    /** The telephone number the delivery type asks for. */
    @Override
    public void showFileInfo(String title, String message, String phoneNumber) {
        ask(title, message, phoneNumber, 0, presenter::showTimeframe);
    }

    /** A cost center typed for its cost unit type. */
    @Override
    public void showFileMessage(String title, String value, String costUnitType) {
        ask(title, null, value, 0, entered -> presenter.showAddressDialog(costUnitType, entered));
    }

    /** The route, with the message why it is asked for (if any). */
    @Override
    public void showFileProgressDetail(String title, String message, String routeId, int maxLength) {
        ask(title, message, routeId, maxLength, presenter::showOrderNumber);
    }

    /** The delivery date (yyyy-MM-dd), or none. */
    @Override
    public void showFileDate(String date, long now) {
        EditText input = new EditText(requireContext());
        input.setText(date);
        new AlertDialog.Builder(requireContext()).setTitle(Strings.get("checkout_delivery_date")).setView(input)
                .setPositiveButton(android.R.string.ok, (shown, which) -> presenter.showDeliveryError(input.getText().toString()))
                .setNeutralButton(Strings.get("checkout_delivery_date_none"), (shown, which) -> presenter.showOrderNumberReset())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void showFileChoices(String title, List items, String cancel, String tag) {
        choose(title, items, item -> presenter.showItemPrice((DisplayItem) item, tag));
    }

    /** The cost unit types (the chosen one's value is asked for next) or a cost center of its type, chosen from the list. */
    @Override
    public void showFileGroup(String title, List elements, String costUnitType) {
        choose(title, elements, element -> presenter.showItemUpdate((DisplayItem) element, ((DisplayItem) element).getTitle()));
    }

    /** The form is complete: on to the order summary. */
    @Override
    public void showFileLoading() {
        navigation().showOrderSummary(null);
    }

    @Override
    public void hideFileChooser() {
        navigation().showDeliveryAddresses();
    }

    /** The branch for a delivery type that is collected. */
    @Override
    public void openDocument(Branch2 method, String productNumber) {
        navigation().openBranch(method, productNumber);
    }

    @Override
    public void hideFileLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showFileProgress(String message) {
        setProgressVisible(true);
    }

    @Override
    public void setFileEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The upload's sources (gallery or documents), each opening Android's file chooser. */
    @Override
    public void showFileChooser(FileChooserData fileChooserData) {
        CharSequence[] sources = {fileChooserData.getSourceGallery(), fileChooserData.getSourceDocuments()};
        new AlertDialog.Builder(requireContext()).setTitle(fileChooserData.getSourceChooserTitle())
                .setItems(sources, (dialog, which) -> fileChooser.launch(which == 0 ? "image/*" : "*/*")).show();
    }

    /** The chosen files, copied into the app's cache under their names, go to the upload (by their paths). */
    private void onFilesChosen(List<Uri> uris) {
        Map<String, FileDisplayItem> paths = new LinkedHashMap<>();
        for (Uri uri : uris) {
            String name = new File(String.valueOf(uri.getLastPathSegment())).getName();
            try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = new File(cursor.getString(0)).getName();
                }
            }
            File file = new File(requireContext().getCacheDir(), name);
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                paths.put(file.getPath(), new FileDisplayItem());
            } catch (IOException e) {
                showFileError(null, Strings.get("checkout_file_upload_error"));
            }
        }
        if (!paths.isEmpty()) {
            presenter.showItemMap(paths);
        }
    }

    /** Same-day delivery from one of several branches (a JSON map of each branch's articles): the branch is chosen on its screen. */
    @Override
    public void showFileOwner(String branches, String timeframe) {
        navigation().showSameDayCombinations(branches, timeframe);
    }

    @Override
    public void showFileTitle(String title) {
        showLine(title);
    }

    @Override
    public void showFileEmpty() {
    }

    @Override
    public void clearFileList() {
    }

    @Override
    public void resetFile() {
    }

    @Override
    public void hideFileDialog() {
    }

    @Override
    public void clearFile() {
    }
}
