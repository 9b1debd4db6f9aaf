package orders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.MessageView2;

import java.util.List;

import app.helper.DownloadHelper;
import app.presenter.InvoiceView;
import base.RouteFragment;
import common.AppScheme;
import common.NavigationTarget;
import common.Strings;

/**
 * The detail of an order (NavigationHelper.showOrderDetail) and the in-app web page
 * (openWebPage), one screen: made by newInstance with an order history id it is a plain screen of
 * that id (see RouteFragment); made by Companion.create with a URL it shows that page, with
 * whether it is a shop page and whether it keeps no history as arguments too; with an "html"
 * argument it shows that content (links relative to the URL) instead. As the order's detail it is
 * the view of OrderDetailPresenter (handed in before the screen is created, which loads the order's
 * invoices): a button per invoice downloads it, a button opens the order's positions
 * (showOrderHistoryDetail), and a button orders the order's positions again.
 */
public class OrderDetailFragment extends RouteFragment implements InvoiceView {

    private MessageView2 presenter;
    private LinearLayout invoices;
    private Button reorder;

    public void setPresenter(MessageView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            invoices = new LinearLayout(requireContext());
            invoices.setOrientation(LinearLayout.VERTICAL);
            reorder = new Button(requireContext());
            reorder.setText(Strings.get("order_detail_reorder"));
            reorder.setOnClickListener(clicked -> presenter.showProgress());
            Button positions = new Button(requireContext());
            positions.setText(Strings.get("order_detail_positions"));
            positions.setOnClickListener(clicked -> navigation().showOrderHistoryDetail(requireArguments().getString("order_history_id"), null));
            showBelowLines(invoices, positions, reorder);
            presenter.showDialog(null, requireArguments().getString("order_history_id"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    private static final String ARG_URL = "url";
    private static final String ARG_HTML = "html";

    public static final Companion Companion = new Companion();

    public static OrderDetailFragment newInstance(String orderHistoryId) {
        Bundle arguments = new Bundle();
        arguments.putString("order_history_id", orderHistoryId);
        return withArguments(new OrderDetailFragment(), arguments);
    }

    public static final class Companion {

        private Companion() {
        }

        public OrderDetailFragment create(String url, boolean isShop, boolean nohistory) {
            Bundle arguments = new Bundle();
            arguments.putString(ARG_URL, url);
            arguments.putBoolean("is_shop", isShop);
            arguments.putBoolean("no_history", nohistory);
            return withArguments(new OrderDetailFragment(), arguments);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        String html = getArguments() != null ? getArguments().getString(ARG_HTML) : null;
        if (url == null && html == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        WebView webView = new WebView(requireContext());
        // Links stay in this view instead of opening the browser; one of the app's own scheme goes to the app, as a browser hands it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                boolean own = link.startsWith(AppScheme.getScheme() + ":");
                if (own) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                return own;
            }
        });
        if (html != null) {
            webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void showLoadingScreen() {
        setProgressVisible(true);
    }

    @Override
    public void showLoading(String message) {
        setProgressVisible(true);
        showLine(message);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void finishLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showInvoices(List invoiceItems) {
        invoices.removeAllViews();
        for (Object item : invoiceItems) {
            DisplayItem invoice = (DisplayItem) item;
            Button button = new Button(requireContext());
            button.setText(invoice.getTitle());
            button.setOnClickListener(clicked -> presenter.showMessage(invoice.getIdentifier1()));
            invoices.addView(button);
        }
    }

    @Override
    public void showError(String message) {
        showLine(message);
    }

    @Override
    public void showAlert(String title, String message, String buttonText) {
        showLine(title);
        showLine(message);
    }

    /** A locked invoice: its receipt number unlocks the customer's receipts. */
    @Override
    public void showPermissionDenied() {
        navigation().showReceiptNumber();
    }

    @Override
    public void showRationale(String title, String message) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void saveFile(String url, String fileName) {
        DownloadHelper.INSTANCE.startDownload(requireContext(), url, fileName);
    }

    @Override
    public void navigate(NavigationTarget target) {
        super.navigate(target);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    /** With its presenter it shows the presenter's texts, not the values it was opened with. */
    @Override
    protected boolean showsArguments() {
        return presenter == null;
    }
}
