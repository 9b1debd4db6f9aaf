package checkout;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.models.presenters.StripeConfiguration;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.OrderViewContract;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.SummaryView;
import base.BaseFragment;
import databinding.CheckoutScreenBinding;
import navigation.NavigationHelper;

/**
 * The checkout of the cart (NavigationHelper.showCheckout): the order summary of SummaryPresenterImpl, its
 * rows (the delivery address, each position with article number, amount and price, the delivery type and
 * the totals) and the button that places the order. The composition root sets the presenter; a placed
 * order goes on to the order success screen.
 */
public class CheckoutFragment extends BaseFragment implements SummaryView {

    private CheckoutScreenBinding binding;
    private OrderViewContract presenter;

    public static CheckoutFragment newInstance(String paymentStatus) {
        CheckoutFragment fragment = new CheckoutFragment();
        fragment.setArguments(new Bundle());
        fragment.requireArguments().putString("payment_status", paymentStatus);
        return fragment;
    }

    public void setPresenter(OrderViewContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = CheckoutScreenBinding.inflate(inflater, container, false);
        }
        return bindView(binding, () -> binding.checkoutSubmit.setOnClickListener(button -> presenter.hideProgress()));
    }

    /** The summary is loaded anew each time the screen is shown (no payment status: a first visit; the provider's status, once, back from its payment). */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.showTitle(requireArguments().getString("payment_status"));
        requireArguments().remove("payment_status");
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

    private void showMessage(String message) {
        binding.checkoutMessage.setText(message);
        binding.checkoutMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String message) {
        binding.checkoutProgress.setVisibility(View.VISIBLE);
        showMessage(message);
    }

    @Override
    public void hideLoading() {
        binding.checkoutProgress.setVisibility(View.GONE);
        binding.checkoutMessage.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        binding.checkoutRows.setVisibility(View.GONE);
    }

    @Override
    public void showErrorText(String message) {
        showMessage(message);
    }

    @Override
    public void hideErrorText() {
        binding.checkoutMessage.setVisibility(View.GONE);
    }

    /** One line per row: its title, then the article number, amount and price where it has them. */
    @Override
    public void showSummary(List rows) {
        binding.checkoutRows.removeAllViews();
        for (Object row : rows) {
            DisplayItem item = (DisplayItem) row;
            List<String> values = new ArrayList<>();
            for (String value : new String[]{item.getTitle(), item.getIdentifier3(), item.getIdentifier1(), item.getIdentifier2()}) {
                if (!TextUtils.isEmpty(value)) {
                    values.add(value);
                }
            }
            WuerthTextView line = new WuerthTextView(requireContext());
            line.setText(TextUtils.join("  ", values));
            binding.checkoutRows.addView(line);
        }
        binding.checkoutRows.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubmitButton(String text) {
        binding.checkoutSubmit.setText(text);
        binding.checkoutSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubmitButton() {
        binding.checkoutSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showStockWarning() {
        showMessage(common.Strings.get("summary_branch_no_stock"));
    }

    /** While the order is placed, the button can't be pressed again. */
    @Override
    public void showProgress(String message) {
        showLoading(message);
        binding.checkoutSubmit.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        hideLoading();
        binding.checkoutSubmit.setEnabled(true);
    }

    @Override
    public void showError(String title, String message) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showAlert(String title, String message, String buttonText, boolean cancelable, Runnable onClose) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(buttonText, (dialog, which) -> onClose.run()).show();
    }

    /** Ordering anyway places the order without the coupon (the presenter's resume without it). */
    @Override
    public void showOrderAnywayDialog(String title, String message, String orderAnyway, String cancel) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(orderAnyway, (dialog, which) -> presenter.showInfo(null))
                .setNegativeButton(cancel, null).show();
    }

    @Override
    public void openPaymentUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** No card payment provider is in the app; the order is not placed. */
    @Override
    public void startStripePayment(StripeConfiguration configuration) {
        showError(common.Strings.get("payment_error_title"), common.Strings.get("payment_error_message"));
    }

    @Override
    public void showOrderSuccess(String deliveryType, String email) {
        ((NavigationHelper) requireActivity()).showOrderSuccess(deliveryType, email);
    }

    @Override
    public void dismiss() {
        requireActivity().onBackPressed();
    }
}
