package forms;

import android.os.Bundle;

import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptDetail;
import com.torlera.core.presenters.DialogView;

import app.presenter.ReceiptDetailView;
import base.RouteFragment;
import common.Strings;

/**
 * The detail of a receipt, as the receipt overview opens it (NavigationHelper.openFilterSummary
 * with the receipt number as title, its date as subtitle and the screen it came from as summary),
 * the view of ReceiptDetailPresenter: the receipt's values and the presenter's texts as lines, see
 * RouteFragment. The presenter is handed in before the screen is created; it loads the receipt
 * then, and again on a start after the session changed.
 */
public class FilterSummaryFragment extends RouteFragment implements ReceiptDetailView {

    private DialogView presenter;

    public static FilterSummaryFragment newInstance(String title, String subtitle, String icon, String summary) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("subtitle", subtitle);
        arguments.putString("summary", summary);
        arguments.putString("icon", icon);
        return withArguments(new FilterSummaryFragment(), arguments);
    }

    public void setPresenter(DialogView presenter) {
        this.presenter = presenter;
    }

    /** The receipt of this number, from any source; the overview lists only the customer's own. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.showTitledMessage(requireArguments().getString("title"), null, null);
    }

    /** The screen is tracked with the screen it came from. */
    @Override
    public void onStart() {
        super.onStart();
        presenter.showError(requireArguments().getString("summary"));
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

    /** The receipt shows through its detail, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showMessage(String message) {
        showLine(message);
    }

    @Override
    public void setTitle(String title) {
        showLine(title);
    }

    @Override
    public void showReceiptDetail(ReceiptDetail receipt) {
        showLine(Strings.get("receipt_type_" + receipt.getType()));
        showLine(receipt.getDueDate() == null ? receipt.getReceiptDate() : receipt.getReceiptDate() + " · " + receipt.getDueDate());
        showLine(receipt.getOrderNumber());
        showLine(receipt.getGrossText());
        showLine(receipt.getDiscountText());
        showLine(receipt.getTotalText());
        if (!receipt.isPaid()) {
            showLine(Strings.get("receipt_payment_title"), clicked -> navigation().showReceiptPayment(receipt.getReceiptNumber(), receipt.getType()));
        }
    }

    @Override
    public void showErrorText(ErrorText errorProperties, boolean canEnableLocation) {
        setProgressVisible(false);
        showLine(errorProperties.getTitle());
        showLine(errorProperties.getMessage());
    }

    /** The presenter calls hideLoading as the receipt starts loading and showLoading when it is done. */
    @Override
    public void showLoading() {
        setProgressVisible(false);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(true);
    }

    @Override
    public void showDialogMessage(String orderId, String message) {
        showLine(orderId);
        showLine(message);
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showDetailText(String status, String orderDate) {
        showLine(status);
        showLine(orderDate);
    }

    @Override
    public void showSummary(String mail, String grossTotal) {
        showLine(mail);
        showLine(grossTotal);
    }
}
