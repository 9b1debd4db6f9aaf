package deeplink;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.presenters.DeeplinkPresenter;
import com.welsaza.android.wuerth.wuerthapp.views.WuerthActivity;

import app.presenter.SettingsView;
import base.BaseFragment;
import common.NavigationTarget;
import navigation.NavigationHelper;
import viewcontracts.MainView;

/**
 * Resolves one link with the DeeplinkPresenter while it shows a progress bar, then gives way to the
 * screen the link names (the host's routes). The presenter is handed in before the screen starts.
 */
public class DeepLinkFragment extends BaseFragment implements SettingsView {

    static final String ARG_URL = "deeplink_url";

    DeeplinkPresenter presenter;

    private NavigationHelper navigation;
    private WuerthActivity host;
    private boolean handled;
    private boolean waitingForLogin;
    private TextView messageView;

    static DeepLinkFragment newInstance(String url) {
        DeepLinkFragment fragment = new DeepLinkFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_URL, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        navigation = (NavigationHelper) context;
        host = (WuerthActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(requireContext()));
        messageView = new TextView(requireContext());
        layout.addView(messageView);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onResume();
        boolean first = !handled;
        handled = true;
        // Routing changes the host's screens, so it runs after the transaction that shows this one.
        requireView().post(() -> route(first));
    }

    /**
     * Handles the link once; each time (also back from the login a link asked for) a link that waits
     * for the login goes on. A link that opened nothing and loads nothing (an unknown screen) gives way.
     */
    private void route(boolean first) {
        String url = requireArguments().getString(ARG_URL);
        if (first) {
            presenter.handleLink(url);
        } else {
            waitingForLogin = false;
        }
        if (isAdded() && !isRemoving()) {
            presenter.resumeDeeplink(url);
        }
        if (!waitingForLogin && messageView.getText().length() == 0) {
            close();
        }
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /** This screen gives way: the host goes back from it before it opens the target. */
    private void close() {
        if (isAdded() && !isRemoving()) {
            host.onBackPressed();
        }
    }

    private void tab(java.util.function.Consumer<MainView> select) {
        close();
        if (host instanceof MainView) {
            select.accept((MainView) host);
        }
    }

    // Screens named by the link.

    @Override public void showProgress() { close(); host.showDashboard(null); }
    @Override public void showSubtitle(String firstSpiritId) { close(); host.showDashboard(firstSpiritId); }
    @Override public void hideProgress() { close(); navigation.showTopSellers(); }
    @Override public void showEnd() { close(); navigation.showCart(); }
    @Override public void showWarning(String searchTerm) { close(); navigation.openSearch(searchTerm, null); }
    @Override public void showSearchResult(NavigationTarget target) { close(); navigation.showProductDetail(target); }
    @Override public void showSummary(String categoryId, String countryCode, String mediaCode) { close(); navigation.showCategories(); }
    @Override public void showDisabled() { tab(MainView::showBranches); }
    @Override public void showDialog3(String branchId, String source) { close(); navigation.openRange(branchId, source); }
    @Override public void showOptions(String companyId, String countryIso, String[] filters) { tab(MainView::showBranches); }
    @Override public void showBack() { tab(view -> view.openScanner(false)); }
    /** The link is given up (back from its login as a guest, ...): this screen gives way; a login it still asks for opens. */
    @Override public void dismiss() { close(); presenter.resumeDeeplink(requireArguments().getString(ARG_URL)); }
    @Override public void showCamera() { waitingForLogin = true; navigation.showLogin(); }
    @Override public void showCancel() { close(); navigation.showContacts(); }
    @Override public void showNext() { close(); navigation.showCustomerCard(); }
    @Override public void showDone() { close(); navigation.showProfile(null); }
    @Override public void showLoading() { close(); navigation.showOrderHistory(); }
    @Override public void showDialog(String erpOrderNo, String orderUuid) { close(); navigation.showOrderDetail(orderUuid); }
    @Override public void showHint(String workflowId) { close(); navigation.showOrderDetail(workflowId); }
    @Override public void showAddress(String quoteNumber) { close(); navigation.showQuotationDetail(quoteNumber); }
    @Override public void hideLock() { close(); navigation.showQuotationOverview(); }
    @Override public void showSuccess() { close(); navigation.showReceiptOverview(); }
    @Override public void showItem(String receiptNo, String receiptDate, String customerId, String token) { close(); navigation.showReceiptNumber(); }
    @Override public void setValue(String receiptNumber, boolean paid) { close(); navigation.showReceiptPaymentResult(receiptNumber, paid); }
    @Override public void showSaved() { close(); navigation.showOrderTemplates(); }
    @Override public void showPrevious() { close(); navigation.showLoyaltyScore(false); }
    @Override public void showLock() { close(); navigation.showLoyaltyRegistration(); }
    @Override public void showRetry() { close(); navigation.showProductSearch(); }
    @Override public void clear() { close(); navigation.showProductSearch(); }
    @Override public void hideDisabled() { close(); navigation.showProductSearch(); }
    @Override public void reset() { close(); navigation.showProductSearch(); }
    @Override public void hideRetry() { close(); navigation.showGloveImageFinder(); }
    @Override public void showEmpty() { close(); navigation.showListing(); }
    @Override public void showTitle(String url) { close(); navigation.openWebPage(url, true, false, false, 0); }
    @Override public void showMessage(String url) { close(); navigation.openWebPage(url, false, false, false, 0); }
    @Override public void showError(String qrToken) { close(); navigation.showQrCodeConfirmation(qrToken, null); }
    @Override public void showLabel(String paymentProvider) { close(); navigation.showOrderSummary(paymentProvider); }

    /** A link for another app (the migration's return link, an outside page). */
    @Override
    public void showValue(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No installed app opens this link; this screen still gives way.
        }
        close();
    }

    @Override
    public void showDialog2(String title, String message) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> close()).show();
    }

    // The link's progress.

    @Override public void showMessage2(String message) { messageView.setText(message); }
    @Override public void hideLoading() { close(); }
    /** The loading the message told of is over (done or failed): this screen gives way. */
    @Override public void refresh() { if (messageView.getText().length() > 0) close(); }
    @Override public void showOffline() { }
    @Override public void hideOffline() { }
    @Override public void show() { }
}
