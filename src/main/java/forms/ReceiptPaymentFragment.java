package forms;

import android.os.Bundle;

import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptPayment;
import com.torlera.core.presenters.ReceiptPaymentView;

import app.presenter.PaymentView;
import base.RouteFragment;
import helpers.DialogHelper;

/**
 * A receipt's payment (NavigationHelper.showReceiptPayment), which the detail of a receipt not paid
 * yet opens: the view of ReceiptPaymentPresenter. It shows the
 * receipt's number, amount and due date, then a line per way of payment of the company; a tap on
 * one opens the payment's page. The
 * presenter is handed in before the screen is created; it loads the receipt then.
 */
public class ReceiptPaymentFragment extends RouteFragment implements PaymentView {

    private ReceiptPaymentView presenter;

    public static ReceiptPaymentFragment newInstance(String receiptId, String receiptType) {
        Bundle arguments = new Bundle();
        arguments.putString("receipt_id", receiptId);
        arguments.putString("receipt_type", receiptType);
        return withArguments(new ReceiptPaymentFragment(), arguments);
    }

    public void setPresenter(ReceiptPaymentView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.showMessage(requireArguments().getString("receipt_id"), requireArguments().getString("receipt_type"));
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

    /** The receipt shows through its payment, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void setTitle(String title) {
        showLine(title);
    }

    @Override
    public void openPaymentUrl(String url) {
        navigation().openWebPage(url, false, false, false, 0);
    }

    @Override
    public void showReceiptPayment(ReceiptPayment receiptPayment) {
        showLine(receiptPayment.getReceiptNumber());
        showLine(receiptPayment.getAmountText());
        showLine(receiptPayment.getDueDate());
        for (ReceiptPayment.PaymentOption option : receiptPayment.getPaymentOptions()) {
            showLine(option.getTitle(), clicked -> presenter.selectPaymentOption(option));
        }
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showProgressDialog(String message) {
        DialogHelper.showProgress(requireContext(), message);
    }

    @Override
    public void hideProgressDialog() {
        DialogHelper.dismiss();
    }

    @Override
    public void showError(ErrorText errorProperties) {
        showLine(errorProperties.getTitle());
        showLine(errorProperties.getMessage());
    }

    @Override
    public void showErrorDialog(ErrorText errorText) {
        DialogHelper.show(requireContext(), errorText.getMessage());
    }
}
