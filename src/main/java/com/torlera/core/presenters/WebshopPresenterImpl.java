/*
 * Routes scanned codes to the webshop view: a code with the app's own scheme, or one containing a
 * URL matched by a company's webshop regex from the stored config, is opened in the view. Loading
 * and resetting the webshop happen only while a connection is available.
 */
package com.torlera.core.presenters;

import common.AppScheme;
import common.ConnectivityChecker;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.services.ConfigService;

import app.presenter.WebshopView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebshopPresenterImpl implements WebshopUrlPresenter {

    private final ConfigService configService;
    private final WebshopView view;

    private final ConnectivityChecker connectivityChecker;

    public WebshopPresenterImpl(ConfigService configService, WebshopView view, ConnectivityChecker connectivityChecker) {
        this.configService = configService;
        this.view = view;
        this.connectivityChecker = connectivityChecker;
    }

    @Override
    public void initialize() {
        if (connectivityChecker.isConnected()) {
            view.loadWebshop();
        }
    }

    @Override
    public boolean isValidCode(String barcode) {
        // Returns false once the code has been opened as a URL, and true when it was not handled.
        String shopUrl = findSupportedShopUrl(barcode);
        if (shopUrl != null) {
            view.openUrl(shopUrl);
            return false;
        }
        return true;
    }

    // Returns the URL to open in the app, or null if the code is not a supported shop URL
    private String findSupportedShopUrl(String barcode) {
        // links with the app's own URL scheme are opened as they are
        if (barcode.startsWith(AppScheme.getScheme() + "://")) {
            return barcode;
        }

        // Companies are tried in config order and the first non-empty match wins; only the matched
        // part is returned, so text around the URL is dropped. Empty matches are skipped and the
        // search goes on.
        for (ConfigResponse.CompanyConfig companyConfig : configService.loadStoredConfig().getSupportedCompanies()) {
            Pattern regex = Pattern.compile(companyConfig.getWebshopRegexUrl());
            Matcher matcher = regex.matcher(barcode);

            while (matcher.find()) {
                if (!"".equals(matcher.group(0))) {
                    return matcher.group(0);
                }
            }
        }

        return null;
    }

    @Override
    public void destroy() {
        if (connectivityChecker.isConnected()) {
            view.resetWebshop();
        }
    }
}
