package forms;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mikepenz.iconics.IconicsDrawable;
import com.torlera.core.models.services.GetReceiptDetailResponse;
import com.torlera.core.models.views.ReceiptPaymentResult;
import com.torlera.core.presenters.ReceiptPaymentView2;
import com.torlera.core.services.PaymentService;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.WuerthActivity;

import java.math.BigDecimal;

import app.presenter.PaymentResultView;
import base.BaseFragment;
import common.BackgroundScheduler;
import common.ErrorMapper;
import common.Strings;
import helpers.DialogHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import navigation.NavigationHelper;

/**
 * The result of a receipt's payment (NavigationHelper.showReceiptPaymentResult), which the payment
 * provider's return link opens: the view of ReceiptPaymentPresenter2, shown with the receipt's amount
 * as the backend has it. Its button leads to the start, or back to the receipt's payment to try again.
 * A receipt that can't be loaded shows the error, and closing it leads back.
 * The presenter and the payment service are handed in before the screen is created.
 */
public class ReceiptPaymentResultFragment extends BaseFragment implements PaymentResultView {

    public ReceiptPaymentView2 presenter;
    public PaymentService payments;
    private GetReceiptDetailResponse receipt;
    private Disposable loading;
    private View view;

    public static ReceiptPaymentResultFragment newInstance(String receiptId, boolean paid) {
        ReceiptPaymentResultFragment fragment = new ReceiptPaymentResultFragment();
        Bundle arguments = new Bundle();
        arguments.putString("receipt_id", receiptId);
        arguments.putBoolean("paid", paid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.receipt_payment_result, container, false);
        view.findViewById(R.id.result_button).setOnClickListener(clicked -> presenter.onButtonClicked());
        loading = payments.getReceipt(requireArguments().getString("receipt_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(loaded -> {
                    receipt = loaded;
                    presenter.showResult(Strings.getCurrencyFormat(loaded.getCurrency()).format(new BigDecimal(loaded.getTotalValue())),
                            requireArguments().getBoolean("paid"));
                    presenter.trackScreen();
                }, error -> DialogHelper.showMessage(requireContext(), ErrorMapper.toMessage(error), requireActivity()::onBackPressed));
        return view;
    }

    @Override
    public void onDestroyView() {
        loading.dispose();
        super.onDestroyView();
    }

    @Override
    public void showPaymentResult(ReceiptPaymentResult result) {
        ((ImageView) view.findViewById(R.id.result_icon)).setImageDrawable(new IconicsDrawable(requireContext())
                .icon("wbi-" + result.getIcon()).color(Color.parseColor(result.getIconColor())));
        ((TextView) view.findViewById(R.id.result_heading)).setText(result.getHeading());
        ((TextView) view.findViewById(R.id.result_text)).setText(result.getText());
        ((TextView) view.findViewById(R.id.result_button)).setText(result.getButtonLabel());
    }

    /** Back to the start: the dashboard, the tab host's first tab. */
    @Override
    public void showPaymentSuccess() {
        ((WuerthActivity) requireActivity()).showDashboard(null);
    }

    /** Back to the receipt's payment, to try again. */
    @Override
    public void showPaymentError(String amount) {
        ((NavigationHelper) requireActivity()).showReceiptPayment(receipt.getReceiptNumber(), receipt.getType());
    }
}
