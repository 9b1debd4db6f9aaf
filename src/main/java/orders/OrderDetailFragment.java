package orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.RouteFragment;

/**
 * The detail of an order (NavigationHelper.showOrderDetail) and the in-app web page
 * (openWebPage), one screen: made by newInstance with an order history id it is a plain screen of
 * that id (see RouteFragment); made by Companion.create with a URL it shows that page, with
 * whether it is a shop page and whether it keeps no history as arguments too; with an "html"
 * argument it shows that content (links relative to the URL) instead.
 */
public class OrderDetailFragment extends RouteFragment {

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
        // Links stay in this view instead of opening the browser.
        webView.setWebViewClient(new WebViewClient());
        if (html != null) {
            webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }
        return webView;
    }
}
