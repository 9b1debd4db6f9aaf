/*
 * Runs a login screen. showLoginType sets the login type, the field layout and the prefilled
 * values. start shows the option list and the register prompt. showLoginFields starts the login
 * chain: service call, saving the user on IO, a success display, an optional cart-merge dialog, a
 * language check with an optional chooser, session loading, and finally a reload or a merge-error
 * confirm. Dialogs inside the chain are Observable.create sources that emit only when the user
 * answers. Shared state is the static instances list, loginType, the loginStarted flag and one
 * CompositeDisposable that destroy clears.
 */
package com.torlera.core.presenters;

import errors.CountOverlayView;

import common.AddressUtils;
import common.Strings;

import com.torlera.core.helpers.converters.LanguagesConverter;
import com.torlera.core.models.database.Login;
import com.torlera.core.models.presenters.CartMerge;
import com.torlera.core.models.presenters.LoginType;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.usecases.CheckLanguageSupportOfCompanyResult;
import com.torlera.core.models.views.LoginOptionDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;

import usecases.OverlayAnimationController;
import usecases.LanguageService;

import repositories.LoginStore;
import platform.PreferencesStore;
import repositories.TrackingRepository;

import app.presenter.MergeCartView;

import java.util.Objects;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginPresenter
        implements LoginView, LoginView.LoginViewListener {
    /**
     * Shared by all presenters. showLoginType adds this presenter on every call, and destroy
     * takes out every occurrence. One destroy therefore leaves no entry for this presenter.
     */
    protected static final List<LoginView.LoginViewListener> instances = new ArrayList<>();
    /**
     * Used as a delay in milliseconds. Any result that needs no merge is held back 1000 ms before
     * the chain goes on.
     */
    int maxAttempts = 1000;
    private final ConfigService configRepository;
    private final LoginStore loginStore;
    private final ShoppingCartService cartMergeService;
    private final PreferencesStore configService;
    private final TrackingRepository trackingService;
    private final TrackingService cartService;
    private final PreferencesStore companyRepository;
    private final LanguageService languageService;
    private final OverlayAnimationController userRepository;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final LoginService loginService;
    private final MergeCartView view;
    /**
     * Set by onDismissed. The next start refills the fields for loginType and resets the flag to
     * false.
     */
    private boolean loginStarted;
    /**
     * Set by showLoginType. start reads it only when loginStarted is true, so showLoginType must
     * have run before then.
     */
    private LoginType loginType;

    public LoginPresenter(MergeCartView view,
                          PreferencesStore configService,
                          PreferencesStore companyRepository,
                          TrackingRepository trackingService,
                          LoginService loginService,
                          LoginStore loginStore,
                          ConfigService configRepository,
                          TrackingService cartService,
                          LanguageService languageService,
                          OverlayAnimationController userRepository,
                          ShoppingCartService cartMergeService)

    {
        this.view = view;
        this.configService = configService;
        this.companyRepository = companyRepository;
        this.trackingService = trackingService;
        this.loginService = loginService;
        this.loginStore = loginStore;
        this.configRepository = configRepository;
        this.cartService = cartService;
        this.languageService = languageService;
        this.userRepository = userRepository;
        this.cartMergeService = cartMergeService;
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Chooses the service call by type. Anything other than CUSTOMER or MOBILE, null included,
     * logs in by user name. The last argument is a fixed tag per type, and only the fields of the
     * chosen type are sent.
     */
    private Observable performLogin(LoginType loginType,
                             String customerId,
                             String partnerId,
                             String mobileNumber,
                             String userName,
                             String password)
    {
        if (loginType == LoginType.CUSTOMER)
        {
            return loginService.loginByCustomer(customerId, partnerId, password, "customernumber");
        }
        else if (loginType == LoginType.MOBILE)
        {
            return loginService.loginByMobile(mobileNumber, password, "mobilenumber");
        }
        else
        {
            return loginService.loginByUserName(userName, password, "username");
        }
    }

    /**
     * Any result other than CART_MERGE_NECESSARY is re-emitted after maxAttempts ms on the IO
     * scheduler. A needed merge refreshes the old cart, loads the new one, pairs them and waits
     * for the merge dialog, which emits SUCCESSFUL.
     */
    private Observable loginWithCartMerge(LoginService.LoginResult loginResult)
    {
        if (loginResult != LoginService.LoginResult.CART_MERGE_NECESSARY)
        {
            return Observable.just(loginResult)
                    .delay(maxAttempts, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io());
        }
        else
        {
            // The merge dialog opens only after the switch to BackgroundScheduler.mainThread(), and the
            // chain waits until the user answers it.
            return cartMergeService.refreshCart()
                    .flatMap(response -> fetchMergedCart((GetShoppingCartResponse) response))
                    .observeOn(common.BackgroundScheduler.mainThread())
                    .flatMap(cartMerge -> handleCartMerge((CartMerge) cartMerge));
        }
    }

    /**
     * checkSupport is called at once, inside Observable.just, on the thread running this flatMap.
     * In showLoginFields that is the main thread after the preceding observeOn. A missing company
     * code falls back to the fixed default.
     */
    private Observable checkLanguageSupport(LoginService.LoginResult loginResult)
    {
        String companyCode = configService.getString("preferences_company_code", "1401");
        return Observable.just(languageService.checkSupport(companyCode))
                .flatMap(result -> resolveLanguage(loginResult, companyCode, (CheckLanguageSupportOfCompanyResult) result));
    }

    /**
     * The old cart is the refreshCart result and the new one comes from updateCart; each
     * updateCart emission becomes one CartMerge.
     */
    private ObservableSource fetchMergedCart(GetShoppingCartResponse oldCart)
    {
        return cartMergeService.updateCart()
                .map(newCart -> mergeCarts(oldCart, (GetShoppingCartResponse) newCart));
    }

    private static CartMerge mergeCarts(GetShoppingCartResponse oldCart,
                                        GetShoppingCartResponse newCart)
    {
        return new CartMerge(oldCart, newCart);
    }

    /**
     * Observable.create defers the dialog until subscription, which flatMap performs on the main
     * thread after observeOn.
     */
    private ObservableSource handleCartMerge(CartMerge cartMerge)
    {
        LoginPresenter presenter = this;
        return Observable.create(emitter -> presenter.showMergeDialog(cartMerge, emitter));
    }

    /**
     * The emitter finishes only through the confirm callback. If the view never calls it, the
     * login chain keeps waiting.
     */
    private void showMergeDialog(CartMerge cartMerge, ObservableEmitter emitter)
    {
        view.showMergeDialog(cartMerge, () -> completeCartMerge(emitter));
    }

    /**
     * Emits SUCCESSFUL whatever the two carts contain, then completes so the enclosing flatMap can
     * finish.
     */
    private static void completeCartMerge(ObservableEmitter emitter)
    {
        emitter.onNext(LoginService.LoginResult.SUCCESSFUL);
        emitter.onComplete();
    }

    /**
     * Callback of the language chooser. It receives the chosen locale and its display name, or
     * null when cancelled.
     */
    private void onLanguageSelected(ObservableEmitter emitter,
                                    LoginService.LoginResult loginResult,
                                    String language,
                                    String displayName)
    {
        // A cancelled chooser (no language) ends the login: logged out again, the fields back.
        if (language == null)
        {
            loginService.logout();
            view.showDismiss();
            // Completing with no value means finishLogin never runs: no session is loaded and no
            // reload happens.
            emitter.onComplete();
            return;
        }
        // The language is saved before the result is passed on. The result is emitted only while
        // emitter.isDisposed() is false.
        userRepository.setLanguage(language, displayName);
        view.hideProgress();
        if (!emitter.isDisposed())
        {
            emitter.onNext(loginResult);
        }
    }

    /**
     * The lambda keeps the emitter and the login result, so the user's answer continues this same
     * login run.
     */
    private void showLanguageChooser(List supportedLanguages,
                                     String companyCode,
                                     LoginService.LoginResult loginResult,
                                     ObservableEmitter emitter)
    {
        LoginPresenter presenter = this;
        view.showOrderDetails(
                supportedLanguages,
                companyCode,
                Strings.get("company_selection_available_language"),
                Strings.get("STR_Cancel"),
                (lang, name) -> presenter.onLanguageSelected(emitter, loginResult, lang, name)
        );
    }

    /**
     * Deferred like handleCartMerge: the chooser appears only when flatMap subscribes.
     */
    private ObservableSource chooseLanguage(String companyCode,
                               LoginService.LoginResult loginResult,
                               List supportedLanguages)
    {
        LoginPresenter presenter = this;
        return Observable.create(emitter -> presenter.showLanguageChooser(supportedLanguages, companyCode, loginResult, emitter));
    }

    /**
     * When the current language is supported, the login result passes on unchanged. Otherwise the
     * supported list is converted to rows and the chooser decides.
     */
    private ObservableSource resolveLanguage(LoginService.LoginResult loginResult,
                                String companyCode,
                                CheckLanguageSupportOfCompanyResult languageResult)
    {
        if (languageResult.isCurrentLanguageSupported())
        {
            return Observable.just(loginResult);
        }
        // The chooser lists them as rows by name (DisplayItem title, locale as identifier1).
        return Observable.just(new LanguagesConverter().fromSupported(languageResult.getSupportedLanguages()))
                .flatMap(supportedLanguages -> chooseLanguage(companyCode, loginResult, (List) supportedLanguages));
    }

    /**
     * Runs on the IO scheduler, because subscribeOn applies to everything upstream of the first
     * observeOn. It copies user fields from the login response into a Login. A null mobile number
     * or user name leaves that field unset. The result is returned unchanged so the map passes it
     * on.
     */
    private LoginService.LoginResult saveLoginUser(String mobileNumber,
                                                   String userName,
                                                   LoginService.LoginResult loginResult)
    {
        LoginResponse response = loginService.getLoginResponse();

        Login loginUser = new Login();
        loginUser.setSalutation(response.getUser().getSalutation());
        loginUser.setCustomerId(response.getUser().getCustomerID());
        loginUser.setPartnerId(response.getUser().getUserID());
        loginUser.setFirstName(response.getUser().getFirstName());
        loginUser.setLastName(response.getUser().getLastName());
        // The customer name is the "Name1" field of the customer address.
        loginUser.setCustomerName(AddressUtils.getField(response.getCustomer().getAddress(), "Name1"));

        if (mobileNumber != null)
        {
            loginUser.setMobileNumber(mobileNumber);
        }
        if (userName != null)
        {
            loginUser.setUserName(userName);
        }
        loginStore.save(loginUser);
        return loginResult;
    }

    /**
     * Runs on the main thread after observeOn. It shows the saved state and a success hint, then
     * passes the result on unchanged.
     */
    private LoginService.LoginResult onLoginSucceeded(LoginService.LoginResult loginResult)
    {
        view.showSaved();
        view.showHint(Strings.get("STR_Login_Succeed_Title"));
        return loginResult;
    }

    // ── Post-login ────────────────────────────────────────────────────────────

    private void onNotificationChanged(boolean enabled)
    {
        if (enabled)
        {
            trackingService.remove("LoginNotification");
        }
    }

    /**
     * Drops the session response so that the login result continues down the chain.
     */
    private static LoginService.LoginResult passResult(LoginService.LoginResult loginResult,
                                                       IntershopServiceResponse response)
    {
        return loginResult;
    }

    /**
     * Tracking, the notification listener, the last login type and the company logged in to run before
     * the session load. The type is stored by its enum name, e.g. "MOBILE".
     */
    private ObservableSource finishLogin(LoginType loginType, LoginService.LoginResult loginResult)
    {
        cartService.trackLoginStarted();
        LoginPresenter presenter = this;
        trackingService.add("LoginNotification", flag -> presenter.onNotificationChanged(flag));
        configService.putString("preferences_last_login_type", loginType.name());
        // Writes back the current company code. When the key was missing, the fixed default
        // becomes the stored value.
        configService.putString("preferences_company_code", configService.getString("preferences_company_code", "1401"));
        // The session is loaded with false. Each response is mapped back to the login result, so
        // onCartMergeResult sees that result.
        return cartService.loadSession(false).map(response -> passResult(loginResult, (IntershopServiceResponse) response));
    }

    /**
     * CART_MERGE_FAILED shows a confirm whose action reloads. Any other result reloads at once.
     */
    private void onCartMergeResult(LoginService.LoginResult result)
    {
        if (result == LoginService.LoginResult.CART_MERGE_FAILED)
        {
            MergeCartView view = this.view;
            String title = Strings.get("cart_merge_error_title");
            String message = Strings.get("cart_merge_error_message");
            MergeCartView target = this.view;
            // Fails with NullPointerException before the lambda captures a null view.
            Objects.requireNonNull(target);
            view.showConfirm(title, message, () -> target.reload());
        }
        else
        {
            view.reload();
        }
    }

    /**
     * Resets the form to its dismissed, saved state before the message. A CountOverlayView error
     * gets the unknown-error text; every other error gets the login error.
     */
    private void onLoginError(Throwable error)
    {
        error.printStackTrace();
        view.showDismiss();
        view.showSaved();
        if (error instanceof CountOverlayView)
        {
            view.showMessage(Strings.get("wuerthapp_error_unknown"));
        }
        else
        {
            view.showMessage(Strings.get("error_login"));
        }
    }

    /**
     * Prefills only the field that belongs to the type, from stored preferences; missing keys give
     * empty strings. Arguments go in the order customer id, user id, mobile number, user name, and
     * the others are null.
     */
    private void prefillLoginFields(LoginType loginType)
    {
        if (loginType == LoginType.MOBILE)
        {
            view.showItem(null, null, companyRepository.getString("preferences_mobile_number", ""), null);
        }
        else if (loginType == LoginType.CUSTOMER)
        {
            view.showItem(companyRepository.getString("preferences_customer_id", ""),
                    companyRepository.getString("preferences_user_id", ""),
                    null, null);
        }
        else
        {
            view.showItem(null, null, null, companyRepository.getString("preferences_user_name", ""));
        }
    }

    @Override
    public void showLoginProgress()
    {
        view.setTitle(configRepository.getCompanyName());
    }

    @Override
    public void onDismissed()
    {
        // Makes the next start refill the fields for the stored loginType.
        loginStarted = true;
    }

    @Override
    public void stop()
    {
    }

    @Override
    public void destroy()
    {
        // Clearing cancels a login still in progress. Removing a singleton collection drops every
        // copy that showLoginType added.
        disposables.clear();
        instances.removeAll(Collections.singleton(this));
    }

    /**
     * MOBILE sets only the third flag, CUSTOMER the first two, and any other type only the fourth.
     */
    void configureLoginFields(LoginType loginType)
    {
        if (loginType == LoginType.MOBILE)
        {
            view.setButtons(false, false, true, false);
        }
        else if (loginType == LoginType.CUSTOMER)
        {
            view.setButtons(true, true, false, false);
        }
        else
        {
            view.setButtons(false, false, false, true);
        }
    }

    @Override
    public void showLoginType(boolean hasError, LoginType loginType)
    {
        this.loginType = loginType;
        // Added on each call, so repeated calls leave duplicates in the shared list until destroy
        // removes them all.
        this.instances.add(this);

        view.showDismiss();
        view.showDetails(
                Strings.get("login_customer_id"),
                Strings.get("login_partner_id"),
                Strings.get("login_mobile_phone_number"),
                Strings.get("login_user_name"),
                Strings.get("login_password"),
                Strings.get("login_anmelden")
        );

        configureLoginFields(loginType);
        if (hasError)
        {
            // The failure message is shown before the fields are prefilled.
            view.showError2(Strings.get("error_login_fail"));
        }

        if (loginType == LoginType.MOBILE)
        {
            // Only mobile login shows the company's country calling code.
            view.showWarning(configRepository.getCompanyConfig().getCountryCallingCode());
        }

        prefillLoginFields(loginType);
    }

    /**
     * Options come in a fixed order: login management, company selection when more than one
     * company is supported, then forgot password. showLoginOption matches on these same titles.
     */
    private List buildLoginOptions()
    {
        List options = new ArrayList<>();
        LoginOptionDisplayItem loginManagementItem = new LoginOptionDisplayItem();
        loginManagementItem.setTitle(Strings.get("STR_LoginManagement_Title"));
        options.add(loginManagementItem);
        // Company selection is only offered when more than one company is supported
        if (configRepository.loadStoredConfig().getSupportedCompanies().size() > 1)
        {
            LoginOptionDisplayItem companyItem = new LoginOptionDisplayItem();
            companyItem.setTitle(Strings.get("select_company_title"));
            try
            {
                // Only the host of the webshop URL is used as the description. A malformed URL
                // leaves the description unset, and the item is still added.
                companyItem.setDescription(new URL(configRepository.getCompanyConfig().getWebshopUrl()).getHost());
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            options.add(companyItem);
        }
        LoginOptionDisplayItem forgotPasswordItem = new LoginOptionDisplayItem();
        forgotPasswordItem.setTitle(Strings.get("STR_login_help_forgot_password"));
        options.add(forgotPasswordItem);
        return options;
    }

    /**
     * Tracks the screen and shows the company id and the options. It refills the fields after
     * onDismissed. It offers registration when register URLs exist, and a null or empty list leads
     * to showCancel.
     */
    @Override
    public void start()
    {
        ConfigResponse.CompanyConfig companyConfig = configRepository.getCompanyConfig();
        cartService.trackScreen("Login");
        view.showSubtitle(companyConfig.getCompanyID());
        view.showList(buildLoginOptions());
        if (loginStarted)
        {
            prefillLoginFields(loginType);
            loginStarted = false;
        }
        List<ConfigResponse.UrlWithLanguage> registerUrls = companyConfig.getRegisterUrls();
        if (registerUrls != null && !registerUrls.isEmpty())
        {
            view.showSummary(
                    Strings.get("register_title"),
                    Strings.get("register_subtitle"),
                    Strings.get("login_help_register_now_title")
            );
        }
        else
        {
            view.showCancel();
        }
    }

    @Override
    public void showLoginOption(LoginOptionDisplayItem item)
    {
        // Matched by localized title, so these keys must equal those used in buildLoginOptions. A
        // title that matches none of them does nothing.
        if (item.getTitle().equals(Strings.get("STR_LoginManagement_Title")))
        {
            view.showEmpty();
        }
        else if (item.getTitle().equals(Strings.get("select_company_title")))
        {
            view.setLoading(true);
        }
        else if (item.getTitle().equals(Strings.get("STR_login_help_forgot_password")))
        {
            view.showDone();
        }
    }

    @Override
    public void showLoginFields(LoginType loginType,
                                String customerId,
                                String partnerId,
                                String mobileNumber,
                                String userName,
                                String password)
    {
        // The loading text and retry state appear before the login request is built.
        view.showError(Strings.get("login_loading"));
        view.showRetry();
        Observable loginObservable = performLogin(loginType, customerId, partnerId, mobileNumber, userName, password);
        // The user is saved first. Then come the success display, the optional merge, the language
        // check and finishing; UI steps follow a BackgroundScheduler.mainThread() switch. An error in
        // any step goes to onLoginError.
        io.reactivex.rxjava3.disposables.Disposable loginDisposable = loginObservable
                .map(loginResult -> saveLoginUser(mobileNumber, userName, (LoginService.LoginResult) loginResult))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(common.BackgroundScheduler.mainThread())
                .map(loginResult -> onLoginSucceeded((LoginService.LoginResult) loginResult))
                .flatMap(loginResult -> loginWithCartMerge((LoginService.LoginResult) loginResult))
                .observeOn(common.BackgroundScheduler.mainThread())
                .flatMap(loginResult -> checkLanguageSupport((LoginService.LoginResult) loginResult))
                .flatMap(loginResult -> finishLogin(loginType, (LoginService.LoginResult) loginResult))
                .observeOn(common.BackgroundScheduler.mainThread())
                .subscribe(
                        loginResult -> onCartMergeResult((LoginService.LoginResult) loginResult),
                        error -> onLoginError((Throwable) error)
                );
        // Kept so that destroy can cancel a login still in progress, after which no result reaches
        // the view.
        disposables.add(loginDisposable);
    }
}
