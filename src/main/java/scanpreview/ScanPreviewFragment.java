/*
 * Shows one scanned article as lines of a RouteFragment and lets the user put it into the cart.
 * newInstance flattens the scan into string and int arguments, onCreate rebuilds the ScanMetaData
 * from them and asks the presenter to show it, and the presenter answers through the CartEditView
 * calls. Tapped lines call back into the presenter with the item or action they were drawn for.
 * presenter is a public field that must be set before onCreate.
 */
package scanpreview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlera.core.presenters.CartView3;

import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

import app.presenter.CartEditView;
import base.RouteFragment;
import bottomsheets.AmountBottomSheet;
import common.AmountCallback;
import common.BarcodeFormat2;
import common.NavigationTarget;

/**
 * The preview of a scanned article with the scanned quantity, to put it into the cart
 * (NavigationHelper.showScanPreview), the view of ScanPreviewPresenter; a plain screen of the
 * article and texts the presenter shows, see RouteFragment.
 */
public class ScanPreviewFragment extends RouteFragment implements CartEditView {

    public CartView3 presenter;
    /**
     * Label stored by showSubtitle and used by the next showItem; null if showSubtitle has not
     * run.
     */
    private String addLabel;

    public static ScanPreviewFragment newInstance(ScanMetaData scanMetaData, int quantity) {
        Bundle arguments = new Bundle();
        arguments.putString("value", scanMetaData.getValue());
        // Enums are stored by name; a null barcode type becomes the string "null", which onCreate
        // checks for.
        arguments.putString("value_type", String.valueOf(scanMetaData.getValueType()));
        arguments.putString("barcode_type", String.valueOf(scanMetaData.getBarcodeType()));
        arguments.putInt("quantity", quantity);
        return withArguments(new ScanPreviewFragment(), arguments);
    }

    /** The scanned code of the arguments is looked up and shown, to be put into the cart. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        ScanMetaData scan = new ScanMetaData().setValue(arguments.getString("value"))
                .setValueType(ScanMetaData.ValueType.valueOf(arguments.getString("value_type")));
        // Matches the text String.valueOf writes for a null type, so such a scan keeps no barcode
        // type.
        if (!"null".equals(arguments.getString("barcode_type"))) {
            scan.setBarcodeType(BarcodeFormat2.valueOf(arguments.getString("barcode_type")));
        }
        presenter.showScanQuantity(scan, arguments.getInt("quantity"));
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

    /** The scan shows through its article, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showTitle(String title) {
        showLine(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        addLabel = subtitle;
    }

    /** The item (a tap offers its actions), and the add-to-cart line the presenter labelled, which puts it into the cart. */
    @Override
    public void showItem(CartDisplayItem.CartItem item) {
        // showSubtitle must come first, or the add line is drawn with a null label.
        showLine(item.getName() + " " + item.getAmountInt(), v -> presenter.onCartItemSelected(item));
        showLine(addLabel, v -> presenter.onCartItemEdit(item));
    }

    @Override
    public void showItems(List itemList, CartDisplayItem.CartItem item) {
        for (Object action : itemList) {
            // Each entry is cast to String, so the list must hold only strings; the tapped text is
            // passed back together with the item.
            showLine((String) action, v -> presenter.onCartItemChanged((String) action, item));
        }
    }

    @Override
    public void showTotal(String title) {
        showLine(title);
    }

    @Override
    public void showSearchResult(NavigationTarget searchModel) {
        navigate(searchModel);
    }

    @Override
    public void showMessage(String message) {
        showLine(message);
    }

    @Override
    public void showDialog(String title, String text2) {
        showLine(title);
        showLine(text2);
    }

    @Override
    public void clear() {
        clearLines();
    }

    @Override
    public void refresh() {
        // refresh only shows the progress indicator; hideProgress hides it again.
        setProgressVisible(true);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void dismiss() {
        // Dismissing goes through the activity's back handling.
        requireActivity().onBackPressed();
    }

    @Override
    public void showError(ErrorText error) {
        showLine(error.getTitle());
        showLine(error.getMessage());
    }

    @Override
    public void showAmountPicker(AmountPickerDisplayItem amountPickerModel, AmountCallback callback) {
        AmountBottomSheet sheet = AmountBottomSheet.newInstance(amountPickerModel);
        // The sheet closes itself after it hands the chosen amount to the callback.
        sheet.setOnAmountSelected(selection -> {
            callback.onAmountSelected(selection);
            sheet.dismiss();
        });
        sheet.show(getChildFragmentManager(), "AmountBottomSheet");
    }
}
