package approvals;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.torlera.core.models.views.approvaldetail.Product;
import com.torlera.core.presenters.ApprovalDetailView;

import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import common.Strings;
import helpers.DialogHelper;
import views.SearchResultsFragment;

/**
 * One cart waiting for approval, which a tapped cart of the approvals opens
 * (NavigationHelper.showApprovalDetail), the view of ApprovalDetailPresenter: a line per position
 * (name, product number, count; a tap opens the product), the buttons
 * to approve and deny (for a request) and to put the cart into the own cart; the outcome as lines or
 * a toast, see RouteFragment. The presenter is handed in before the screen is created; it loads the
 * cart then.
 */
public class ApprovalDetailFragment extends RouteFragment implements SearchResultsFragment {

    private ApprovalDetailView presenter;
    private LinearLayout actions;
    private Button approve;
    private Button deny;

    public static ApprovalDetailFragment newInstance(String requestId, String orderId) {
        Bundle arguments = new Bundle();
        arguments.putString("request_id", requestId);
        arguments.putString("order_id", orderId);
        return withArguments(new ApprovalDetailFragment(), arguments);
    }

    public void setPresenter(ApprovalDetailView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = requireArguments().getString("order_id");
        actions = new LinearLayout(requireContext());
        approve = new Button(requireContext());
        approve.setOnClickListener(clicked -> presenter.showMessage(orderId));
        deny = new Button(requireContext());
        deny.setOnClickListener(clicked -> presenter.showApprovalError(orderId));
        Button addToCart = new Button(requireContext());
        addToCart.setText(Strings.get("approval_add_to_cart_title"));
        addToCart.setOnClickListener(clicked -> presenter.showWarning(orderId));
        actions.addView(approve);
        actions.addView(deny);
        actions.addView(addToCart);
        hideApproveDenyChoice();
        presenter.showApprovalPending(requireArguments().getString("request_id"), orderId);
        showBelowLines(actions);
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

    /** The cart shows through its positions, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showLoading(String message) {
        DialogHelper.showProgress(requireContext(), message);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismiss();
    }

    @Override
    public void resetOrderItems() {
        clearLines();
        setProgressVisible(true);
    }

    @Override
    public void hideOrderLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showOrderItems(List items) {
        for (Object row : items) {
            Product product = (Product) row;
            showLine(product.getName() + " " + product.getIdentifier() + " " + product.getCount(), clicked -> presenter.showProduct(product));
        }
    }

    @Override
    public void showApproveDenyChoice(String approveText, String denyText) {
        approve.setText(approveText);
        deny.setText(denyText);
        approve.setVisibility(View.VISIBLE);
        deny.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideApproveDenyChoice() {
        approve.setVisibility(View.GONE);
        deny.setVisibility(View.GONE);
    }

    @Override
    public void showNotValidWarning() {
        showLine(Strings.get("approval_detail_not_valid"));
    }

    @Override
    public void showWorkflowError(String title, String message) {
        showLine(title);
        showLine(message);
    }

    /** The outcome outlasts the screen, which closes after it. */
    @Override
    public void showMessage(String message) {
        DialogHelper.showToast(requireContext(), message);
    }

    @Override
    public void showError(String message) {
        showLine(message);
    }

    /** The activity's own back: the tab host takes the screen off its tab's stack. */
    @Override
    public void close() {
        requireActivity().onBackPressed();
    }

    @Override
    public void navigate(NavigationTarget target) {
        super.navigate(target);
    }

    /** Nothing on this screen asks for a section (the presenter's showApprovalNote). */
    @Override
    public void openSection(String id, String section) {
    }

    @Override
    public void showDeclineDialog(String title, String message, String hint, String sendText, String cancelText, CommentListener listener) {
        EditText comment = new EditText(requireContext());
        comment.setHint(hint);
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setView(comment)
                .setPositiveButton(sendText, (dialog, which) -> listener.onComment(comment.getText().toString()))
                .setNegativeButton(cancelText, null)
                .show();
    }

    @Override
    public void showAddToCartDialog(String title, String message, String checkboxText, String okText, String cancelText,
                                    ConfirmListener listener) {
        CheckBox dontAsk = new CheckBox(requireContext());
        dontAsk.setText(checkboxText);
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setView(dontAsk)
                .setPositiveButton(okText, (dialog, which) -> listener.onConfirm(dontAsk.isChecked()))
                .setNegativeButton(cancelText, null)
                .show();
    }
}
