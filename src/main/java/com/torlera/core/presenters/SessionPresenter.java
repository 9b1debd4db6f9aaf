package com.torlera.core.presenters;

import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;

import viewcontracts.MainView;

/**
 * The tab host's session: which tabs the session may use, and the app-expiry check. Both run when
 * the host is created and again each time it comes back (after a login or logout, say).
 */
public class SessionPresenter {

    private final MainView view;
    private final LoginService loginService;
    private final ConfigService configService;
    private final AppExpirationContract appExpiration;

    public SessionPresenter(MainView view, LoginService loginService, ConfigService configService, AppExpirationContract appExpiration) {
        this.view = view;
        this.loginService = loginService;
        this.configService = configService;
        this.appExpiration = appExpiration;
    }

    public void initialize() {
        updateTabs();
        appExpiration.onStart();
    }

    public void onResume() {
        updateTabs();
        appExpiration.onResume();
    }

    /**
     * Home, search and account are always open. A guest fills a cart of their own, a logged-in user
     * only with the right to order; branches only where the company has them.
     */
    private void updateTabs() {
        boolean cartEnabled = !loginService.isLoggedIn() || loginService.hasRight("Right.ACCESS_ORDERS");
        boolean branchesEnabled = configService.getCompanyConfig().isBranches();
        view.updateTabsEnabled(true, true, cartEnabled, branchesEnabled, true);
    }
}
