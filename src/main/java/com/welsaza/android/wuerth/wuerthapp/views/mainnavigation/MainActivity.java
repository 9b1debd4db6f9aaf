/*
 * Runs the main screen: a bottom bar of up to five tabs over a FragmentStack that keeps one
 * fragment stack per page. Two index spaces meet here. Page indexes 0 to 4 follow the order in
 * which onCreate adds the pages, while bar positions (homeTab and the other tab fields) are
 * assigned by setupTabs to whichever tabs are enabled and are -1 for absent ones. barPosition
 * converts a page index to a bar position. Most navigation requests open a fullscreen activity
 * through showFragmentWithFlags, while replaceFragment, pushFragment and showFragment change the
 * current tab's stack. Deep links from intent extras or Firebase Dynamic Links are routed by
 * DeepLinkRouter. onCreate must build the FragmentStack before setupBottomNavigation creates the
 * bar, and enabled states are cached until the bar exists.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import account.AccountFragmentFactory;

import app.search.SearchResultsFragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import app.cart.ui.CartFragment;

import viewcontracts.AppExpirationPresenter;
import viewcontracts.MainView;

import common.Strings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.ShopApplication;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.presenters.CartPresenter2;
import com.torlera.core.presenters.SessionPresenter;

import contracts.StartActivityForResultContract;

import dashboard.DashboardFragment;
import dashboard.DialogViewBuilder;

import deeplink.DeepLinkRouter;

import app.search.SearchFragment;
import search.SearchFragmentFactory;

import offlinescan.OfflineScanSheet;
import platform.PreferencesStore;
import platform.StoredScanQueue;

import onboarding.OnboardingFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fragments.CartDetailFragment;

import java.util.ArrayList;
import java.util.List;

import style.TabStyle;

import navigation.FragmentStack;

import picker.PickerFragment;

import overlay.OverlayFragment;

import scanner.ScannerFragmentBuilder;

import searchrequest.SearchRequestBuilder;

import listeners.DialogClickListener;

import info.InfoFragmentBuilder;

import base.BaseFragment;
import base.FragmentUtils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import branches.BranchesFragmentFactory;

public class MainActivity extends NavigatingActivity implements AppExpirationPresenter, BaseFragment.FragmentListener, MainView {
    /**
     * Same string as FullscreenActivity.deepLinkUrlKey, so a URL handed over by
     * FullscreenActivity.relaunch is read by readIntentExtras.
     */
    public static String deepLinkUrlKey = "ARG_DEEPLINK_URL";
    public static String extraDisplayCart = "ARG_DISPLAY_CART";

    /**
     * Holds one root fragment per page, in the order onCreate adds them, and each page's own stack
     * of pushed fragments.
     */
    private FragmentStack tabAdapter;
    private AHBottomNavigation bottomNavigation;
    private GeneralWarningView warningView;
    private AlertDialog dialog;
    private ActivityResultLauncher resultLauncher;
    private OfflineScanSheet offlineScanSheet;

    CartPresenter2 presenter;

    SessionPresenter sessionPresenter;

    private String deepLinkPath;
    private boolean displayCart;

    /**
     * Bar positions: the index of each tab's item in bottomNavigation, set by setupTabs, or -1
     * when the tab is not on the bar. Example: with search disabled, home is 0, cart 1, branches 2
     * and account 3.
     */
    private int homeTab;
    private int searchTab;
    private int cartTab;
    private int branchesTab;
    private int accountTab;

    /**
     * Page indexes into tabAdapter. They are fixed whatever tabs are shown and match the order of
     * pages in onCreate.
     */
    private final int homeTabId = 0;
    private final int searchTabId = 1;
    private final int cartTabId = 2;
    private final int branchesTabId = 3;
    private final int accountTabId = 4;

    private final AHBottomNavigationItem homeItem = new AHBottomNavigationItem(Strings.get("navigation_tab_home"), R.drawable.wuerth_home, R.color.tab_bar_selected_bg);
    private final AHBottomNavigationItem searchItem = new AHBottomNavigationItem(Strings.get("navigation_tab_search"), R.drawable.wuerth_search, R.color.tab_bar_selected_bg);
    private final AHBottomNavigationItem cartItem = new AHBottomNavigationItem(Strings.get("dashboard_cart"), R.drawable.wuerth_cart, R.color.tab_bar_selected_bg);
    private final AHBottomNavigationItem branchesItem = new AHBottomNavigationItem(Strings.get("dashboard_branches"), R.drawable.wuerth_process, R.color.tab_bar_selected_bg);
    private final AHBottomNavigationItem accountItem = new AHBottomNavigationItem(Strings.get("navigation_tab_account"), R.drawable.wuerth_menu, R.color.tab_bar_selected_bg);

    /**
     * This is a page index, not a bar position; setupTabs maps it back to a bar item after
     * rebuilding.
     */
    private int currentTab = 0;
    /**
     * These flags cache the last requested enabled states. updateTabsEnabled can store them before
     * the bar exists, and setupTabs reapplies them after re-adding items.
     */
    private boolean homeVisible = false;
    private boolean searchVisible = false;
    private boolean cartVisible = false;
    private boolean branchesVisible = false;
    private boolean accountVisible = false;

    /**
     * Only keys that are present overwrite the fields. A missing cart flag keeps its previous
     * value, which is why onNewIntent clears displayCart before calling this.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(deepLinkUrlKey)) {
                    deepLinkPath = extras.getString(deepLinkUrlKey);
                }
                if (extras.containsKey(extraDisplayCart)) {
                    this.displayCart = extras.getBoolean(extraDisplayCart);
                }
            }
        }
    }

    /**
     * Example: page 2 with search hidden returns cartTab, which is 1. An unknown page, or a tab
     * that is not on the bar, gives -1.
     */
    private int barPosition(final int page) {
        switch (page) {
            case 0: return this.homeTab;
            case 1: return this.searchTab;
            case 2: return this.cartTab;
            case 3: return this.branchesTab;
            case 4: return this.accountTab;
            default: return -1;
        }
    }

    private void onDialogAction(final MaterialDialog dialog, final DialogAction which) {
        // Every positive click on a dialog from showMaterialDialog leads to checkout; the dialog
        // and button arguments are not inspected.
        presenter.showCheckout();
    }

    private void handleDynamicLink(final PendingDynamicLinkData pendingDynamicLinkData) {
        // A Firebase link takes precedence over the path from the intent extras. The stored path
        // is used only when no link came back.
        if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
            this.replaceFragment(DeepLinkRouter.fromUrl(pendingDynamicLinkData.getLink().toString()));
        } else if (deepLinkPath != null) {
            this.replaceFragment(DeepLinkRouter.fromUrl(deepLinkPath));
        }

        // Clearing the path in every case means a stored path is routed at most once; onResume's
        // keyword checks also stop matching afterwards.
        this.deepLinkPath = null;
    }

    // Re-selecting the current tab returns it to its root fragment.
    private boolean onTabSelected(int position, boolean wasSelected) {
        // wasSelected is true when the tapped item is already selected. Positions are bar
        // positions, so they are compared with the bar fields, not with the page-index constants.
        if (wasSelected) {
            tabAdapter.popToRoot();
        } else if (position == homeTab) {
            presenter.clearItems();
        } else if (position == searchTab) {
            presenter.showQuantityError();
        } else if (position == cartTab) {
            presenter.showCouponField();
        } else if (position == branchesTab) {
            presenter.showRemovedItem();
        } else if (position == accountTab) {
            presenter.hideLoading();
        } else {
            tabAdapter.select(0);
        }

        return true;
    }

    /**
     * The result of the GDPR screen launched through resultLauncher is ignored in this activity.
     */
    private static void onLauncherResult(final ActivityResult result) {
    }

    /**
     * The flags are always recorded, but an item is enabled or disabled only when its tab is on
     * the bar. A position of -1 means the item was never added.
     */
    private void setTabsEnabled(final boolean homeEnabled, final boolean searchEnabled, final boolean cartEnabled, final boolean branchesEnabled, final boolean accountEnabled) {
        this.homeVisible = homeEnabled;
        this.searchVisible = searchEnabled;
        this.cartVisible = cartEnabled;
        this.branchesVisible = branchesEnabled;
        this.accountVisible = accountEnabled;

        if (this.homeTab != -1) {
            this.bottomNavigation.setItemEnabled(this.homeTab, homeEnabled);
        }

        if (this.searchTab != -1) {
            this.bottomNavigation.setItemEnabled(this.searchTab, searchEnabled);
        }

        if (this.cartTab != -1) {
            this.bottomNavigation.setItemEnabled(this.cartTab, cartEnabled);
        }

        if (this.branchesTab != -1) {
            this.bottomNavigation.setItemEnabled(this.branchesTab, branchesEnabled);
        }

        if (this.accountTab != -1) {
            this.bottomNavigation.setItemEnabled(this.accountTab, accountEnabled);
        }
    }

    @Override
    public void setAccountBadge(int numberOfItems) {
        // A count of 0 gives an empty string, which clears the badge instead of showing "0".
        final String bubbleString = numberOfItems == 0 ? "" : Integer.toString(numberOfItems);

        bottomNavigation.setNotification(bubbleString, this.accountTab);
    }

    @Override
    public void openSearchQuery(String searchTerm) {
        BaseFragment collectionRequest = (new SearchRequestBuilder())
                .setSearchTerm(searchTerm)
                .build();

        showFragmentWithFlags(collectionRequest, 0);
    }

    @Override
    public void showDialog(String title, String description, String buttonLeftTitle, String buttonRightTitle, DialogClickListener buttonRightAction) {
        // The dialog is kept in a field so that dismissDialog and onStart can reach it. It is not
        // cancelable, so only its buttons close it.
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

        DialogViewBuilder dialogView = DialogViewBuilder.from(this);

        // Both the right and the left button get buttonRightAction.
        dialogView.withPadding(30, 30, 30, 30)
                .withTitle(title)
                .withDescription(description)
                .withRightButton(buttonRightTitle, buttonRightAction)
                .withLeftButton(buttonLeftTitle, buttonRightAction);

        mDialogBuilder.setView(dialogView);

        dialog = mDialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showExpiration(final boolean showAppExpiredDialog, final boolean isActive) {
        // No UI changes are made once the activity is finishing or destroyed; the same guard
        // appears in the other show methods below.
        if (!isDestroyed() && !isFinishing()) {
            // Switches to page 1, the search page, and records it in currentTab. The bottom bar
            // item is not changed here.
            this.tabAdapter.select(1);

            this.currentTab = 1;

            if (showAppExpiredDialog || isActive) {
                this.tabAdapter.popToRoot();

                // The cast assumes the root of page 1 is a SearchFragment, as set up in onCreate.
                // If the stack has no current fragment, the method stops here.
                final SearchFragment searchFragment = ((SearchFragment) this.tabAdapter.current());
                if (searchFragment == null) {
                    return;
                }

                // An active state clears the search page. When only the expired-app dialog is
                // requested, showSearch is called instead.
                if (isActive) {
                    searchFragment.clear();
                } else {
                    this.showSearch(null, null);
                }
            }
        }
    }

    @Override
    public void checkGdpr(boolean shouldShowProductQuery, GetGDPRCompanyVersionResponse getGDPRCompanyVersionResponse) {
        if (!isDestroyed() && !isFinishing()) {
            showGdprConsent(shouldShowProductQuery, getGDPRCompanyVersionResponse);
        }
    }

    @Override
    public void openInfo() {
        final BaseFragment infoFragment = (new InfoFragmentBuilder()).build();

        showFragmentWithFlags(infoFragment, 0);
    }

    @Override
    public void openSearchResults(final String collectionUrl, final String filterViewName) {
        showFragmentWithFlags(SearchResultsFragment.newInstance(collectionUrl, filterViewName), 0);
    }

    @Override
    public void showMaterialDialog(final String title, final String message, final String positiveButtonText) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(positiveButtonText)
                .onPositive((dialog, which) -> onDialogAction(dialog, which))
                .cancelable(false)
                .autoDismiss(true)
                .build()
                .show();
    }

    @Override
    public void openUrl(final String url) {
        final Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(openUrlIntent);
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    protected void showFragmentWithFlags(final BaseFragment fragment, final int flags) {
        // Opening cart details also moves the main screen to the cart tab behind the fullscreen
        // activity, so going back lands on the cart. cartTabId is the page index, for tabAdapter
        // and currentTab; cartTab is the bar position.
        if(fragment instanceof CartDetailFragment) {
            tabAdapter.select(this.cartTabId);
            bottomNavigation.setCurrentItem(this.cartTab);
            currentTab = this.cartTabId;
        }

        final Intent intent = createFullscreenIntent(fragment, flags);
        startActivity(intent);
    }

    /** With no scan queued, no sheet. */
    @Override
    public void showScanner() {
        // Scans are read from the private "preferences" shared preferences. The sheet is shown
        // only when at least one scan is queued.
        if (new StoredScanQueue(new PreferencesStore(getSharedPreferences("preferences", MODE_PRIVATE))).getScannedProducts().length > 0) {
            showOfflineScan();
        }
    }

    @Override
    public void showOfflineScan() {
        // Once created, the sheet stays in this field, so later calls do not create or show it
        // again.
        if (offlineScanSheet == null) {
            offlineScanSheet = OfflineScanSheet.factory.create();
            offlineScanSheet.setCancelable(false);
            offlineScanSheet.show(getSupportFragmentManager(), "OfflineScanBottomSheetDialogFragment");
        }
    }

    /** A privacy choice is stored (checked on each start): the trackers follow it, then links are routed. */
    @Override
    public void enablePrivacyTools() {
        ((ShopApplication) getApplication()).getTrackingService().refreshState();
        // The tracking service is refreshed first, so the trackers already follow the stored
        // choice when MainView's default implementation continues.
        MainView.super.enablePrivacyTools();
    }

    @Override
    public void handleDynamicLinks() {
        // The link is looked up in the current intent. A success with no link and a failure both
        // end in handleDynamicLink with no link, so a path from the intent extras is still routed.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, this::handleDynamicLink)
                .addOnFailureListener(this, e -> {
                    e.printStackTrace();
                    handleDynamicLink(null);
                });
    }

    @Override
    protected void showGdprFragment(final BaseFragment fragment) {
        final Intent intent = createFullscreenIntent(fragment, 0);
        // The result reaches onLauncherResult, which does not act on it.
        resultLauncher.launch(intent);
    }

    @Override
    public void selectSearchTab() {
        // Selection is by bar position, so it depends on setupTabs having placed the search tab.
        bottomNavigation.setCurrentItem(this.searchTab);
    }

    @Override
    protected void replaceFragment(final BaseFragment fragment) {
        // If a tab root has the same class and equal arguments, that tab is selected and reset
        // instead of pushing a duplicate. Otherwise the fragment goes onto the current tab's
        // stack. The loop index i is the page index; barPosition maps it to the bar position.
        for (int i = 0; i < tabAdapter.getItems().size(); i++) {
            final Fragment tabFragment = (Fragment) tabAdapter.getItems().get(i);
            // Matching needs the exact same class and equal argument bundles. Example: a
            // DashboardFragment built with newInstance(null) can match the page-0 root created the
            // same way in onCreate.
            if (tabFragment.getClass() == fragment.getClass() && FragmentUtils.argumentsEqual(fragment.getArguments(), tabFragment.getArguments())) {
                tabAdapter.select(i);
                tabAdapter.reset(i);
                bottomNavigation.setCurrentItem(barPosition(i));
                currentTab = i;
                return;
            }
        }

        // If no root matches, the fragment is stacked on whichever tab is current.
        tabAdapter.push(fragment);
    }

    @Override
    public void showGdprVersion(GetGDPRCompanyVersionResponse gdprCompanyVersionResponse) {
        if (!isDestroyed() && !isFinishing()) {
            // The product-query part of the consent is never requested on this path.
            super.showGdprConsent(false, gdprCompanyVersionResponse);
        }
    }

    @Override
    protected void showFragmentWithSharedElement(final BaseFragment fragment, final View view) {
        // The shared element view is not used; the fragment is pushed onto the current tab.
        tabAdapter.push(fragment);
    }

    @Override
    public void showWarning(String backgroundColor, String foregroundColor, String title, String text, String link) {
        warningView.setContent(backgroundColor, foregroundColor, title, text, link);
        warningView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void pushFragment(final BaseFragment fragment) {
        // Popping first makes the new fragment replace the top of the current tab's stack rather
        // than add a level.
        tabAdapter.pop();
        tabAdapter.push(fragment);
    }

    @Override
    public void setCartBadge(int numberOfItems) {
        final String bubbleString = numberOfItems == 0 ? "" : Integer.toString(numberOfItems);

        // The cart badge is skipped when the cart tab is not on the bar.
        if (this.cartTab != -1) {
            bottomNavigation.setNotification(bubbleString, this.cartTab);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isDestroyed() && !isFinishing()) {

            // Back is handled in priority order: an open picker, an active search on the search or
            // dashboard page, a shown overlay, a stack deeper than one fragment, and finally the
            // tab root.
            if (tabAdapter.current() instanceof PickerFragment && ((PickerFragment)tabAdapter.current()).isPickerOpen()) {
                ((PickerFragment)tabAdapter.current()).closePicker();
            } else if (tabAdapter.current() instanceof SearchFragment && ((SearchFragment)tabAdapter.current()).isSearchActivated()) {
                ((SearchFragment)tabAdapter.current()).resetSearchActivated();
            } else if (tabAdapter.current() instanceof DashboardFragment && ((DashboardFragment)tabAdapter.current()).isSearchActivated()) {
                ((DashboardFragment)tabAdapter.current()).resetSearchActivated();
            } else if (tabAdapter.current() instanceof OverlayFragment && ((OverlayFragment)tabAdapter.current()).isOverlayShown()) {
                ((OverlayFragment)tabAdapter.current()).hideOverlay();
            } else if (tabAdapter.getStack() != null && tabAdapter.getStack().size() > 1) {
                tabAdapter.pop();
            } else if (tabAdapter.getStack() != null) {
                // This compares a bar position with 0. At that item the default back action runs;
                // from any other tab's root, back returns to the home page and resets its stack.
                if (bottomNavigation.getCurrentItem() == 0) {
                    super.onBackPressed();
                } else {
                    this.tabAdapter.select(0);

                    bottomNavigation.setCurrentItem(homeTab);

                    tabAdapter.popToRoot();
                }
            }
        }

        // This runs after whichever branch above was taken, even when the activity is finishing.
        // Every BaseFragment in the fragment manager gets handleBack.
        final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (final Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment)fragment).handleBack();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Extras are read before the presenter is told whether checkout is enabled, since that
        // uses displayCart.
        readIntentExtras(getIntent());

        this.warningView = findViewById(R.id.main_general_warning_view);

        this.resultLauncher = registerForActivityResult(new StartActivityForResultContract(), result -> MainActivity.onLauncherResult((ActivityResult)result));

        this.presenter.setCheckoutEnabled(this.displayCart);

        // This order defines page indexes 0 to 4: dashboard, search, cart, branches, account. The
        // constants, barPosition, showHome, showCart and the rest rely on it.
        final List<Fragment> pages = new ArrayList<>(5);

        pages.add(DashboardFragment.newInstance(null));
        pages.add((new SearchFragmentFactory()).create());
        pages.add(CartFragment.newInstance());
        pages.add((new BranchesFragmentFactory()).create());
        pages.add(new AccountFragmentFactory().create());

        this.tabAdapter = new FragmentStack(getSupportFragmentManager(), R.id.container);

        this.tabAdapter.setFragments(pages);
        // savedInstanceState is null on a fresh start; otherwise the stacks saved in
        // onSaveInstanceState are restored, with page 0 as the starting index.
        this.tabAdapter.restoreState(0, savedInstanceState);

        // bottomNavigation is still null until setupBottomNavigation runs below. updateTabsEnabled
        // handles that case by only caching the flags.
        this.sessionPresenter.initialize();

        setupBottomNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.showLoading();
        presenter.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reset so that a new intent without the cart extra does not reuse an earlier true value.
        this.displayCart = false;
        readIntentExtras(intent);

        // A cart request moves the bar to the cart tab. Otherwise the bar returns to home, unless
        // home is already selected.
        if (this.displayCart) {
            bottomNavigation.setCurrentItem(this.cartTab);
        } else if (bottomNavigation.getCurrentItem() != this.homeTab) {
            bottomNavigation.setCurrentItem(this.homeTab);
        }

        // A deep link in the new intent starts dynamic-link handling, which routes this path when
        // Firebase returns no link.
        if (this.deepLinkPath != null) {
            this.handleDynamicLinks();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        presenter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only these exact keywords trigger a presenter call; any other path, including null, does
        // nothing.
        if ("scan".equals(this.deepLinkPath)) {
            presenter.hideCouponField();
        } else if ("branches".equals(this.deepLinkPath)) {
            presenter.showEmptyCart();
        } else if ("search".equals(this.deepLinkPath)) {
            presenter.updateTotals();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The guard covers the case where tabAdapter has not been created yet, so there is no
        // stack state to save.
        if (null != this.tabAdapter) {
            this.tabAdapter.saveState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        presenter.start();

        // The session is not resumed while the dialog from showDialog is on screen.
        if (this.dialog == null || !this.dialog.isShowing()) {
            sessionPresenter.onResume();
        }
    }

    @Override
    public void showHome() {
        if (!isDestroyed() && !isFinishing()) {
            // The bar follows the page.
            this.tabAdapter.select(0);
            // Passing false as the second argument sets the bar item without firing the
            // tab-selected listener, so onTabSelected's presenter calls do not run.
            this.bottomNavigation.setCurrentItem(this.homeTab, false);

            this.currentTab = 0;
        }
    }

    @Override
    public void showAccount() {
        if (!isDestroyed() && !isFinishing()) {
            // Only the page and currentTab change; the bar item is not moved here, unlike in
            // showHome.
            this.tabAdapter.select(4);

            this.currentTab = 4;
        }
    }

    @Override
    public void showBranches() {
        if (!isDestroyed() && !isFinishing()) {
            this.tabAdapter.select(3);

            this.currentTab = 3;
        }
    }

    public void setupBottomNavigation() {
        this.bottomNavigation = findViewById(R.id.bottom_navigation);

        // The listener receives bar positions, which onTabSelected compares against the fields set
        // by setupTabs.
        this.bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> MainActivity.this.onTabSelected(position, wasSelected));

        final String fontName = TabStyle.getFontName("tabNormal");

        // The font is loaded from assets/fonts. createFromAsset throws a RuntimeException if the
        // file is missing.
        final Typeface font = Typeface.createFromAsset(this.getAssets(), String.format("fonts/%s", fontName));

        this.bottomNavigation.setTitleTypeface(font);
        this.bottomNavigation.setNotificationTypeface(font);

        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        this.bottomNavigation.setAccentColor(Color.parseColor(TabStyle.getColor("tabSelected")));
        this.bottomNavigation.setInactiveColor(Color.parseColor(TabStyle.getColor("tabNormal")));

        this.bottomNavigation.setNotificationBackgroundColor(Color.parseColor(TabStyle.getBadgeColor()));
        this.bottomNavigation.setIndicatorBackgroundColor(Color.parseColor(TabStyle.getBadgeColor()));
    }

    @Override
    public void setIntent(final Intent intent) {
        super.setIntent(intent);

        // After super.setIntent, getIntent returns the new intent, so its extras replace the
        // stored ones where present.
        this.readIntentExtras(getIntent());
    }

    @Override
    public void selectBranchesTab() {
        // Selects by bar position, which depends on setupTabs having placed the branches tab.
        this.bottomNavigation.setCurrentItem(this.branchesTab);
    }

    @Override
    public void showCart() {
        if (!isDestroyed() && !isFinishing()) {
            this.tabAdapter.select(2);

            this.currentTab = 2;
        }
    }

    @Override
    public void updateTabsEnabled(final boolean homeEnabled, final boolean searchEnabled, final boolean cartEnabled, final boolean branchesEnabled, final boolean accountEnabled) {
        // Before setupBottomNavigation has run there is no bar, so the states are only cached;
        // setupTabs applies them later.
        if (this.bottomNavigation != null) {
            this.setTabsEnabled(homeEnabled, searchEnabled, cartEnabled, branchesEnabled, accountEnabled);
        } else {
            this.homeVisible = homeEnabled;
            this.searchVisible = searchEnabled;
            this.cartVisible = cartEnabled;
            this.branchesVisible = branchesEnabled;
            this.accountVisible = accountEnabled;
        }
    }

    @Override
    public void openScanner(boolean filterIsOffline) {
        // The offline flag goes to the scanner builder, and the scanner opens as a fullscreen
        // activity.
        BaseFragment scannerFragment = (new ScannerFragmentBuilder()).setOfflineMode(filterIsOffline).build();

        showFragmentWithFlags(scannerFragment, 0);
    }

    @Override
    public void hideWarning() {
        warningView.setVisibility(View.GONE);
    }

    public void showFragment(final Fragment fragment) {
        // The fragment is pushed onto the current tab's stack.
        if (!isDestroyed() && !isFinishing()) {
            tabAdapter.push(fragment);
        }
    }

    @Override
    public void relaunch(boolean setDeepLinkUrl, boolean clearTask) {
        final Intent intent = new Intent(MainActivity.this, MainActivity.class);
        if (setDeepLinkUrl) {
            // deepLinkPath may already be null, because handleDynamicLink clears it after routing.
            intent.putExtra(deepLinkUrlKey, this.deepLinkPath);
        }
        if (clearTask) {
            // addFlags keeps any flags already set, whereas FullscreenActivity's
            // createLaunchIntent uses setFlags.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }

    @Override
    public void setupTabs(boolean homeEnabled, boolean searchEnabled, boolean cartEnabled, boolean branchesEnabled, boolean accountEnabled) {
        // All bar positions are reset to -1, and enabled tabs are numbered in the fixed order
        // home, search, cart, branches, account. Example: home, cart and account enabled give 0, 1
        // and 2, with search and branches at -1.
        bottomNavigation.removeAllItems();
        this.homeTab = -1;
        this.searchTab = -1;
        this.cartTab = -1;
        this.branchesTab = -1;
        this.accountTab = -1;

        int tabCount = 0;

        if (homeEnabled) {
            bottomNavigation.addItem(this.homeItem);
            this.homeTab = tabCount++;
        }

        if (searchEnabled) {
            bottomNavigation.addItem(this.searchItem);
            this.searchTab = tabCount++;
        }

        if (cartEnabled) {
            bottomNavigation.addItem(this.cartItem);
            this.cartTab = tabCount++;
        }

        if (branchesEnabled) {
            bottomNavigation.addItem(this.branchesItem);
            this.branchesTab = tabCount++;
        }

        if (accountEnabled) {
            bottomNavigation.addItem(this.accountItem);
            this.accountTab = tabCount++;
        }

        // currentTab is a page index and is mapped to the tab's new bar position. With the
        // callback off, onTabSelected is not triggered.
        switch (this.currentTab) {
            case 1:
                this.bottomNavigation.setCurrentItem(this.searchTab, false);
                break;
            case 2:
                this.bottomNavigation.setCurrentItem(this.cartTab, false);
                break;
            case 3:
                this.bottomNavigation.setCurrentItem(this.branchesTab, false);
                break;
            case 4:
                this.bottomNavigation.setCurrentItem(this.accountTab, false);
                break;
            default:
                this.bottomNavigation.setCurrentItem(this.homeTab, false);
                break;
        }

        // The cached enabled states are applied to the newly added items.
        this.setTabsEnabled(this.homeVisible, this.searchVisible, this.cartVisible, this.branchesVisible, this.accountVisible);
    }

    @Override
    public void showOnboarding(final String onboardingFile) {
        showFragmentWithFlags(OnboardingFragment.newInstance(onboardingFile), 0);
    }

    @Override
    public void openApplicationWorld(final ApplicationWorldDisplayItem applicationWorldDisplayItem, final View view) {
        // The view is passed on to the inherited showApplicationWorld.
        showApplicationWorld(applicationWorldDisplayItem, view);
    }

    @Override
    public void showDashboard(final String firstSpiritId) {
        // If the current fragment is a DashboardFragment, it only gets the new id. Otherwise
        // replaceFragment either selects a tab root with equal arguments or pushes the new
        // dashboard onto the current tab.
        if (this.tabAdapter.current() instanceof DashboardFragment) {
            ((DashboardFragment) this.tabAdapter.current()).setFirstSpiritId(firstSpiritId);
        } else {
            final DashboardFragment firstSpiritFragment = DashboardFragment.newInstance(firstSpiritId);

            this.replaceFragment(firstSpiritFragment);
        }
    }
}
