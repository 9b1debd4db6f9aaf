package registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.RouteFragment;

import com.welsaza.android.wuerth.wuerthapp.ShopApplication;

/**
 * The registration screen (NavigationHelper route, the login's register button): the company's registration page
 * (ConfigService.getRegistrationUrl) in a web view.
 */
public class RegistrationFragment extends RouteFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // Links stay in this view instead of opening the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(((ShopApplication) requireContext().getApplicationContext()).getConfigService().getRegistrationUrl());
        return webView;
    }
}
