/*
 * On each call, onFragmentPreAttached runs one instanceof chain, takes the first branch whose type
 * matches, and hands that fragment a new presenter. The presenter goes in through a public field,
 * a setter or, for contacts, a static helper. Long-lived objects either come from the constructor
 * or are created there once: the login, cart and order template services and three state holders.
 * These are shared by the presenters that take them. Everything else, such as converters and most
 * service implementations, is made fresh for each attachment over the one RemoteClient. serves
 * answers true only for a NavigatingActivity host.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.AddProductToSubscriptionConverter;
import com.torlera.core.helpers.converters.CompanyConverter;
import com.torlera.core.helpers.converters.ContactItemLoader;
import com.torlera.core.helpers.converters.LoginConverter;
import com.torlera.core.helpers.converters.OrderConverter;
import com.torlera.core.helpers.converters.OrderDetailConverter;
import com.torlera.core.helpers.converters.OrderHistoryDetailConverter;
import com.torlera.core.helpers.converters.OrderHistoryFilterConverter;
import com.torlera.core.helpers.converters.OrderTemplatesConverter;
import com.torlera.core.helpers.converters.PackagingUnitMapper;
import com.torlera.core.helpers.converters.ProductItemConverter;
import com.torlera.core.helpers.converters.QuotationDetailConverter;
import com.torlera.core.helpers.converters.ReceiptConverter;
import com.torlera.core.helpers.converters.ReceiptMapper;
import com.torlera.core.helpers.converters.QuotationFilterLabels;
import com.torlera.core.helpers.converters.QuotationFilterMapper;
import com.torlera.core.helpers.converters.QuotationFilterStore;
import com.torlera.core.helpers.converters.ReceiptOverviewConverter;
import com.torlera.core.helpers.converters.ShoppingCartMapper;
import com.torlera.core.helpers.converters.ViewGroupReference;
import com.torlera.core.helpers.converters.SubscriptionConverter;
import com.torlera.core.presenters.AddProductToOrderTemplatePresenter;
import com.torlera.core.presenters.AddProductToSubscriptionPresenter;
import com.torlera.core.presenters.ApprovalDetailPresenter;
import com.torlera.core.presenters.ApprovalOverviewPresenter;
import com.torlera.core.presenters.ChooseCartPresenter;
import com.torlera.core.presenters.CompanySelectionPresenter;
import com.torlera.core.presenters.ContactsPresenter;
import com.torlera.core.presenters.LoginManagerPresenter;
import com.torlera.core.presenters.LoginPresenter;
import com.torlera.core.presenters.LoginPresenter2;
import com.torlera.core.presenters.LoyaltyProgramRegistrationPresenter;
import com.torlera.core.presenters.LoyaltyScorePresenter;
import com.torlera.core.presenters.OrderDetailPresenter;
import com.torlera.core.presenters.OrderHistoryDetailPresenter;
import com.torlera.core.presenters.OrderHistoryFilterPresenter;
import com.torlera.core.presenters.OrderHistoryOverviewPresenter;
import com.torlera.core.presenters.OrderTemplatesDetailPresenterImpl;
import com.torlera.core.presenters.OrderTemplatesPresenter;
import com.torlera.core.presenters.QrLoginPresenter;
import com.torlera.core.presenters.QuotationDetailPresenter;
import com.torlera.core.presenters.QuotationFilterPresenter;
import com.torlera.core.presenters.QuotationsPresenterImpl;
import com.torlera.core.presenters.ReceiptDetailPresenter;
import com.torlera.core.presenters.ReceiptOverviewPresenter;
import com.torlera.core.presenters.ReceiptPaymentPresenter;
import com.torlera.core.presenters.ReceiptPaymentPresenter2;
import com.torlera.core.presenters.ResetPasswordPresenter;
import com.torlera.core.presenters.SettingsPresenter;
import com.torlera.core.presenters.RequisitionFieldsPresenter;
import com.torlera.core.presenters.SubscriptionCartPresenter;
import com.torlera.core.presenters.SubscriptionDetailPresenter;
import com.torlera.core.presenters.SubscriptionsOverviewPresenter;
import com.torlera.core.presenters.UnlockInvoicesPresenter;
import com.torlera.core.services.ApprovalServiceImpl;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.LoyaltyProgramServiceImpl;
import com.torlera.core.services.OrderHistoryServiceImpl;
import com.torlera.core.services.OrderTemplateService;
import com.torlera.core.services.OrderTemplateServiceImpl;
import com.torlera.core.services.PaymentServiceImpl;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.ProductService2Impl;
import com.torlera.core.services.QuotationsServiceImpl;
import com.torlera.core.services.ReceiptServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserServiceImpl;
import com.torlera.core.services.WebShopServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.views.login.ChooseShoppingCartActivity;
import com.welsaza.android.wuerth.wuerthapp.views.login.LoginFragment;
import com.welsaza.android.wuerth.wuerthapp.views.login.ResetPasswordFragment;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.NavigatingActivity;

import account.CompanySelectionFragment;
import account.SettingsFragment;
import app.checkout.BulkCartUseCaseImpl;
import app.checkout.CartUseCaseImpl;
import app.checkout.LocalizedUrlResolver;
import app.checkout.PackagingUnitsUseCaseImpl;
import app.contact.ContactFragment;
import app.contact.ContactFragmentInjector;
import app.orderhistory.OrderHistoryOverviewFragment;
import app.quotation.QuotationDetailFragment;
import app.quotation.QuotationOverviewFragment;
import app.receipts.ReceiptNumberFragment;
import app.receipts.ReceiptOverviewFragment;
import app.subscriptions.AddProductToSubscriptionFragment;
import app.subscriptions.RequisitionDetailFragment;
import app.subscriptions.RequisitionFieldsFragment;
import app.subscriptions.SubscriptionCartFragment;
import app.subscriptions.SubscriptionsFragment;
import approvals.ApprovalDetailFragment;
import approvals.ApprovalOverviewFragment;
import common.ErrorMapper;
import common.FlagStore;
import common.IconNames;
import common.LocaleSource;
import common.QuadrilateralScaler;
import common.QuotationFilterState;
import ec.OrderDocuments;
import empty.EmptyStateFragment;
import forms.FilterSummaryFragment;
import forms.ReceiptPaymentFragment;
import forms.ReceiptPaymentResultFragment;
import ec.OrderReorder;
import ec.PrivacySettingsFactory;
import loyalty.LoyaltyRegistrationFragment;
import loyalty.LoyaltyScoreFragment;
import orderhistory.OrderHistoryDetailFragment;
import orderhistory.OrderHistoryFilterFragment;
import orders.OrderDetailFragment;
import ordertemplateitems.OrderTemplateItemsFragment;
import ordertemplates.AddProductToOrderTemplateSheet;
import ordertemplates.OrderTemplateListFragment;
import platform.AppInfo;
import platform.ColorResolver;
import qrcode.QrCodeConfirmationFragment;
import quotation.QuotationFilterFragment;
import platform.PermissionChecker;
import platform.PermissionCheckerImpl;
import platform.PreferencesStore;
import repositories.SettingListeners;
import repositories.StoredLogins;
import usecases.AppLanguageStore;
import usecases.CheckLanguageSupportOfCompanyUseCase;
import usecases.CompanyCodeStore;
import usecases.DeleteOrderTemplatesUseCaseImpl;
import usecases.SettingsItems;

/**
 * The composition root's part for the account screens (see ShopApplication): login and the stored
 * logins, order history, quotations, receipts, order templates, subscriptions and requisitions,
 * loyalty, settings, approvals and contacts each get their presenter, built on the app's services,
 * as the app's navigator (a NavigatingActivity) attaches them. The quotation filter and the order
 * history filter each keep the filter last applied.
 */
class AccountInjector extends AreaInjector {

    /**
     * Used only to build LocaleSource instances for the login and company selection screens.
     */
    private final Context context;
    /**
     * Every service implementation made in this class wraps this client, whether it is built once
     * in the constructor or anew in a branch.
     */
    private final RemoteClient remoteClient;
    /**
     * Passed in many roles: LoginPresenter takes it as two separate arguments, and StoredLogins,
     * CompanyCodeStore, AppLanguageStore, LocaleSource, QuotationFilterStore and
     * LocalizedUrlResolver each wrap it.
     */
    private final PreferencesStore preferences;
    /**
     * configService, privacySettings, trackingService and appInfo are handed on unchanged;
     * trackingService goes to most presenters built here.
     */
    private final ConfigService configService;
    private final PrivacySettingsRepository privacySettings;
    private final TrackingService trackingService;
    private final AppInfo appInfo;
    /**
     * Built once in the constructor, so all screens share one login service, one cart service and
     * one order template service. For example, the cart service given to OrderReorder is the same
     * instance the quotation detail and approval detail presenters receive.
     */
    private final LoginService loginService;
    private final ShoppingCartService cartService;
    private final OrderTemplateService templateService;
    /**
     * One instance for the injector's life, passed to both QuotationsPresenterImpl and
     * QuotationFilterPresenter, so the overview and the filter screen work on the same object.
     */
    private final QuotationFilterState quotationFilter = new QuotationFilterState();
    /**
     * Passed only to OrderHistoryFilterPresenter; each new filter presenter gets this same
     * instance, so its contents outlive the screen that set them.
     */
    private final QuadrilateralScaler orderHistoryFilter = new QuadrilateralScaler();
    /**
     * The same FlagStore goes to OrderTemplatesPresenter and QrLoginPresenter, its only two users.
     */
    private final FlagStore flags = new FlagStore();

    AccountInjector(Context context, RemoteClient remoteClient, PreferencesStore preferences, ConfigService configService,
                    PrivacySettingsRepository privacySettings, TrackingService trackingService, AppInfo appInfo) {
        this.context = context;
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        this.configService = configService;
        this.privacySettings = privacySettings;
        this.trackingService = trackingService;
        this.appInfo = appInfo;
        // Both the login and the cart service get the preferences as well as the client; the cart
        // service must exist before the cart chooser's factory below can hand it on.
        this.loginService = new LoginServiceImpl(remoteClient, preferences);
        this.cartService = new ShoppingCartServiceImpl(remoteClient, preferences);
        this.templateService = new OrderTemplateServiceImpl(remoteClient);
        // The cart choice after a login that found carts on the device and in the account.
        ChooseShoppingCartActivity.setPresenterFactory(view -> new ChooseCartPresenter(view, new ShoppingCartMapper(), cartService, trackingService));
    }

    /**
     * Checks run in the order written and stop at the first match, so a branch for a fragment
     * class placed after a branch for one of its supertypes would never run, and a fragment
     * matching no branch gets nothing. The host context, not the stored one, goes to the
     * permission checker. The checker is built on every call, even when the chosen branch does not
     * use it.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        // The permissions are asked for from the screen's activity, which hands the answer back.
        PermissionChecker permissions = new PermissionCheckerImpl(host);
        if (fragment instanceof LoginFragment) {
            LoginFragment login = (LoginFragment) fragment;
            // The login screen carries two presenters, one in presenter and one in formPresenter.
            // Each LocaleSource, StoredLogins and AppLanguageStore made here is a new object over
            // the shared preferences.
            login.presenter = new LoginPresenter(login, preferences, preferences, new SettingListeners(), loginService,
                    new StoredLogins(preferences), configService, trackingService, new CheckLanguageSupportOfCompanyUseCase(configService),
                    new AppLanguageStore(preferences, new LocaleSource(context, preferences)), cartService);
            login.formPresenter = new LoginPresenter2(login, configService, preferences);
        } else if (fragment instanceof ResetPasswordFragment) {
            ResetPasswordFragment reset = (ResetPasswordFragment) fragment;
            // Uses the shared loginService, the same instance the login screen's presenter gets.
            reset.setPresenter(new ResetPasswordPresenter(reset, loginService, trackingService, configService));
        } else if (fragment instanceof CompanySelectionFragment) {
            CompanySelectionFragment companies = (CompanySelectionFragment) fragment;
            // Two LocaleSource objects are made for this one presenter, one passed directly and
            // one inside AppLanguageStore, both on the same context and preferences.
            companies.setPresenter(new CompanySelectionPresenter(companies, configService, new CompanyConverter(), preferences,
                    new LocaleSource(context, preferences), new CheckLanguageSupportOfCompanyUseCase(configService), new CompanyCodeStore(preferences),
                    new AppLanguageStore(preferences, new LocaleSource(context, preferences)), trackingService));
        } else if (fragment instanceof EmptyStateFragment) {
            EmptyStateFragment logins = (EmptyStateFragment) fragment;
            // Gets a new StoredLogins over the shared preferences, the same store the login
            // presenter's StoredLogins wraps.
            logins.setPresenter(new LoginManagerPresenter(logins, preferences, new StoredLogins(preferences), new LoginConverter(), trackingService));
        } else if (fragment instanceof OrderHistoryOverviewFragment) {
            OrderHistoryOverviewFragment orders = (OrderHistoryOverviewFragment) fragment;
            // The overview and the detail each build their own OrderHistoryServiceImpl.
            orders.presenter = new OrderHistoryOverviewPresenter(orders, new OrderHistoryServiceImpl(remoteClient), trackingService);
        } else if (fragment instanceof OrderHistoryDetailFragment) {
            OrderHistoryDetailFragment order = (OrderHistoryDetailFragment) fragment;
            order.setPresenter(new OrderHistoryDetailPresenter(order, new OrderHistoryServiceImpl(remoteClient), trackingService,
                    new OrderHistoryDetailConverter()));
        } else if (fragment instanceof OrderDetailFragment && fragment.getArguments() != null
                && fragment.getArguments().containsKey("order_history_id")) {
            // The order's detail (the same screen is the in-app web page, which has no presenter).
            OrderDetailFragment order = (OrderDetailFragment) fragment;
            // One service instance is shared by the presenter, OrderDocuments and OrderReorder,
            // and OrderReorder also gets the shared cart service. Without arguments, or without
            // the order_history_id key, this branch is skipped. The && order keeps getArguments()
            // from being dereferenced when it returns null.
            OrderHistoryServiceImpl orderHistory = new OrderHistoryServiceImpl(remoteClient);
            order.setPresenter(new OrderDetailPresenter(order, orderHistory, trackingService, new OrderDocuments(orderHistory),
                    new OrderReorder(orderHistory, cartService), new OrderDetailConverter(), permissions));
        } else if (fragment instanceof OrderHistoryFilterFragment) {
            OrderHistoryFilterFragment filter = (OrderHistoryFilterFragment) fragment;
            // Argument order differs between presenters. Here the view comes second, while
            // SubscriptionsOverviewPresenter, SubscriptionCartPresenter,
            // RequisitionFieldsPresenter and UnlockInvoicesPresenter take it last, so check each
            // constructor when adding a dependency.
            filter.setPresenter(new OrderHistoryFilterPresenter(trackingService, filter, new OrderHistoryFilterConverter(), orderHistoryFilter));
        } else if (fragment instanceof QuotationOverviewFragment) {
            QuotationOverviewFragment quotes = (QuotationOverviewFragment) fragment;
            // The overview gets both the shared quotationFilter and a QuotationFilterStore over
            // preferences, plus the shared cart service; QuotationFilterLabels is new for each
            // screen.
            quotes.presenter = new QuotationsPresenterImpl(quotes, new QuotationsServiceImpl(remoteClient, preferences), trackingService,
                    new QuotationFilterStore(preferences), new QuotationFilterLabels(), quotationFilter, cartService, preferences);
        } else if (fragment instanceof QuotationFilterFragment) {
            QuotationFilterFragment filter = (QuotationFilterFragment) fragment;
            // The same quotationFilter the overview gets, so both presenters work on one object.
            filter.setPresenter(new QuotationFilterPresenter(filter, quotationFilter, new QuotationFilterMapper(), trackingService));
        } else if (fragment instanceof QuotationDetailFragment) {
            QuotationDetailFragment quote = (QuotationDetailFragment) fragment;
            // A new QuotationsServiceImpl is built rather than reusing the overview's, while the
            // cart and order template services are the shared ones.
            quote.presenter = new QuotationDetailPresenter(quote, new QuotationsServiceImpl(remoteClient, preferences), cartService,
                    trackingService, templateService, new QuotationDetailConverter(), new ErrorMapper(), permissions);
        } else if (fragment instanceof ReceiptOverviewFragment) {
            ReceiptOverviewFragment receipts = (ReceiptOverviewFragment) fragment;
            // Overview, detail and unlock each build their own ReceiptServiceImpl.
            receipts.presenter = new ReceiptOverviewPresenter(receipts, trackingService, new ReceiptServiceImpl(remoteClient), configService,
                    new ReceiptOverviewConverter(), permissions, preferences);
        } else if (fragment instanceof FilterSummaryFragment) {
            FilterSummaryFragment receipt = (FilterSummaryFragment) fragment;
            // Of the receipt presenters, only this one gets loginService.
            receipt.setPresenter(new ReceiptDetailPresenter(receipt, loginService, new ReceiptServiceImpl(remoteClient), trackingService,
                    new ReceiptConverter(), permissions));
        } else if (fragment instanceof ReceiptPaymentFragment) {
            ReceiptPaymentFragment payment = (ReceiptPaymentFragment) fragment;
            // The payment and result screens get separate PaymentServiceImpl instances.
            payment.setPresenter(new ReceiptPaymentPresenter(payment, new ReceiptMapper(), configService, new PaymentServiceImpl(remoteClient),
                    trackingService));
        } else if (fragment instanceof ReceiptPaymentResultFragment) {
            ReceiptPaymentResultFragment result = (ReceiptPaymentResultFragment) fragment;
            // Two fields are set on this screen: the presenter and, separately, a payment service
            // the fragment holds itself.
            result.presenter = new ReceiptPaymentPresenter2(result, new ColorResolver(), trackingService);
            result.payments = new PaymentServiceImpl(remoteClient);
        } else if (fragment instanceof ReceiptNumberFragment) {
            ReceiptNumberFragment receiptNumber = (ReceiptNumberFragment) fragment;
            receiptNumber.presenter = new UnlockInvoicesPresenter(trackingService, new ReceiptServiceImpl(remoteClient), receiptNumber);
        } else if (fragment instanceof OrderTemplateListFragment) {
            OrderTemplateListFragment templates = (OrderTemplateListFragment) fragment;
            // The delete use case wraps the same templateService the presenter gets, and flags is
            // the instance shared with QR login.
            templates.setPresenter(new OrderTemplatesPresenter(templates, templateService, trackingService, new OrderTemplatesConverter(),
                    flags, new DeleteOrderTemplatesUseCaseImpl(templateService), preferences));
        } else if (fragment instanceof OrderTemplateItemsFragment) {
            OrderTemplateItemsFragment items = (OrderTemplateItemsFragment) fragment;
            // BulkCartUseCaseImpl wraps the shared cart service, while CartUseCaseImpl wraps the
            // order template service.
            items.setPresenter(new OrderTemplatesDetailPresenterImpl(items, new WebShopServiceImpl(remoteClient), cartService,
                    trackingService, new ProductItemConverter(), new BulkCartUseCaseImpl(cartService), new CartUseCaseImpl(templateService)));
        } else if (fragment instanceof AddProductToOrderTemplateSheet) {
            AddProductToOrderTemplateSheet sheet = (AddProductToOrderTemplateSheet) fragment;
            // Uses the shared templateService, the same instance the template list and its delete
            // use case work with.
            sheet.setPresenter(new AddProductToOrderTemplatePresenter(sheet, trackingService, templateService, new OrderTemplatesConverter()));
        } else if (fragment instanceof SubscriptionsFragment) {
            SubscriptionsFragment subscriptions = (SubscriptionsFragment) fragment;
            // Each subscription screen builds a new UserServiceImpl.
            subscriptions.presenter = new SubscriptionsOverviewPresenter(trackingService, new UserServiceImpl(remoteClient),
                    new SubscriptionConverter(), subscriptions);
        } else if (fragment instanceof AddProductToSubscriptionFragment) {
            AddProductToSubscriptionFragment addProduct = (AddProductToSubscriptionFragment) fragment;
            // Two SubscriptionConverter objects are made here, one for the presenter and one
            // inside AddProductToSubscriptionConverter; ProductService2Impl also gets the shared
            // cart service.
            addProduct.presenter = new AddProductToSubscriptionPresenter(addProduct, trackingService, new ProductService2Impl(remoteClient, cartService),
                    new UserServiceImpl(remoteClient), new WebShopServiceImpl(remoteClient), new SubscriptionConverter(),
                    new AddProductToSubscriptionConverter(new SubscriptionConverter(), new PackagingUnitMapper()));
        } else if (fragment instanceof RequisitionDetailFragment) {
            RequisitionDetailFragment requisition = (RequisitionDetailFragment) fragment;
            // Gets only tracking and the view, with no service.
            requisition.presenter = new SubscriptionDetailPresenter(trackingService, requisition);
        } else if (fragment instanceof SubscriptionCartFragment) {
            SubscriptionCartFragment positions = (SubscriptionCartFragment) fragment;
            // PackagingUnitsUseCaseImpl wraps its own WebShopServiceImpl, separate from any other
            // screen's.
            positions.presenter = new SubscriptionCartPresenter(new UserServiceImpl(remoteClient), trackingService, loginService,
                    configService, new SubscriptionConverter(), new PackagingUnitsUseCaseImpl(new WebShopServiceImpl(remoteClient)), positions);
        } else if (fragment instanceof RequisitionFieldsFragment) {
            RequisitionFieldsFragment fields = (RequisitionFieldsFragment) fragment;
            // One of two presenters in this class without trackingService; the other is
            // LoginPresenter2.
            fields.presenter = new RequisitionFieldsPresenter(new UserServiceImpl(remoteClient), new SubscriptionConverter(), fields);
        } else if (fragment instanceof LoyaltyScoreFragment) {
            LoyaltyScoreFragment score = (LoyaltyScoreFragment) fragment;
            // The score and registration screens each build their own LoyaltyProgramServiceImpl.
            score.presenter = new LoyaltyScorePresenter(score, new LoyaltyProgramServiceImpl(remoteClient), trackingService);
        } else if (fragment instanceof LoyaltyRegistrationFragment) {
            LoyaltyRegistrationFragment registration = (LoyaltyRegistrationFragment) fragment;
            // Registration also gets the shared loginService, configService and a new
            // PrivacySettingsFactory.
            registration.presenter = new LoyaltyProgramRegistrationPresenter(registration, trackingService, configService, loginService,
                    new LoyaltyProgramServiceImpl(remoteClient), new PrivacySettingsFactory());
        } else if (fragment instanceof SettingsFragment) {
            SettingsFragment settings = (SettingsFragment) fragment;
            // The only presenter that receives privacySettings and appInfo from the constructor.
            settings.setPresenter(new SettingsPresenter(settings, configService, trackingService, loginService, privacySettings,
                    preferences, appInfo, new PrivacySettingsFactory(), new SettingsItems(loginService), new LocalizedUrlResolver(preferences)));
        } else if (fragment instanceof ApprovalOverviewFragment) {
            ApprovalOverviewFragment approvals = (ApprovalOverviewFragment) fragment;
            // Overview and detail each build their own ApprovalServiceImpl.
            approvals.setPresenter(new ApprovalOverviewPresenter(approvals, new ApprovalServiceImpl(remoteClient), trackingService,
                    new ViewGroupReference()));
        } else if (fragment instanceof ApprovalDetailFragment) {
            ApprovalDetailFragment approval = (ApprovalDetailFragment) fragment;
            // The approval detail also gets the shared cart and login services and the
            // preferences.
            approval.setPresenter(new ApprovalDetailPresenter(approval, new ApprovalServiceImpl(remoteClient), trackingService, loginService,
                    new OrderConverter(), configService, preferences, cartService));
        } else if (fragment instanceof QrCodeConfirmationFragment) {
            QrCodeConfirmationFragment qrLogin = (QrCodeConfirmationFragment) fragment;
            // flags is the instance shared with the order template list presenter.
            qrLogin.setPresenter(new QrLoginPresenter(qrLogin, trackingService, loginService, flags));
        } else if (fragment instanceof ContactFragment) {
            ContactFragment contact = (ContactFragment) fragment;
            // The contact screen takes its presenter through ContactFragmentInjector rather than
            // through a field or a setter.
            ContactFragmentInjector.injectPresenter(contact, new ContactsPresenter(loginService, trackingService, contact, configService,
                    new IconNames(), new ContactItemLoader()));
        }
    }

    /** Only the app's navigator hands these screens their presenters. */
    @Override
    protected boolean serves(Activity activity) {
        // An instanceof test, so subclasses of NavigatingActivity are served too.
        return activity instanceof NavigatingActivity;
    }
}
