/*
 * Presents one quote. It loads the quote detail with its converted positions, adds the whole quote
 * or given positions to the cart, creates order templates from it in create, overwrite or merge
 * mode, and saves its document after a storage permission check. Each background call runs on the
 * io scheduler, delivers to the main thread and is kept in one CompositeDisposable, which stop
 * clears and destroy disposes. A loading text is shown before each cart or template call, and both
 * the success and the error path dismiss it. An existing-template error becomes a
 * merge-or-overwrite choice that hands the quote id and title back to the view.
 */
package com.torlera.core.presenters;

import ac.FeatureNotAvailableException;
import ac.OrderTemplateExistsException;

import common.BackgroundScheduler;
import common.ErrorMapper;
import common.NavigationTarget;
import common.Pair;
import common.Strings;

import com.torlera.core.helpers.converters.QuotationDetailConverter;
import com.torlera.core.models.services.CreateOrderTemplateFromQuoteResponse;
import com.torlera.core.models.services.CreateShoppingCartFromQuoteResponse;
import com.torlera.core.models.services.GetQuoteDetailResponse;
import com.torlera.core.models.views.QuotationDetailDisplayItem;
import com.torlera.core.services.OrderTemplateService;
import com.torlera.core.services.QuotationsService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import platform.PermissionChecker;

import app.presenter.QuotationDetailView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.List;

public class QuotationDetailPresenter implements ProductDetailView2 {

    private final CompositeDisposable disposables;
    private final QuotationDetailConverter converter;
    private final ErrorMapper errorMapper;
    private final QuotationsService quoteService;
    private final ShoppingCartService cartService;
    private final TrackingService tracker;
    private final OrderTemplateService orderTemplateService;
    private final QuotationDetailView view;
    private final PermissionChecker permissionHelper;

    public QuotationDetailPresenter(QuotationDetailView view,
                                    QuotationsService quoteService,
                                    ShoppingCartService cartService,
                                    TrackingService tracker,
                                    OrderTemplateService orderTemplateService,
                                    QuotationDetailConverter converter,
                                    ErrorMapper errorMapper,
                                    PermissionChecker permissionHelper) {
        this.view = view;
        this.quoteService = quoteService;
        this.cartService = cartService;
        this.tracker = tracker;
        this.orderTemplateService = orderTemplateService;
        this.converter = converter;
        this.errorMapper = errorMapper;
        this.permissionHelper = permissionHelper;

        this.disposables = new CompositeDisposable();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showTitle(String id) {
        // Opens the dialog for naming a new order template, and the quote id fills the placeholder
        // of the quotation title text.
        view.showOrderTemplateDialog(Strings.get("quotation_to_order_template"),
                MessageFormat.format(Strings.get("quotation_detail_title"), id),
                Strings.get("create_order_template_name"),
                Strings.get("create_order_template_description"),
                Strings.get("dialog_save"),
                Strings.get("STR_Cancel"),
                Strings.get("create_order_template_no_name_error"));
    }

    @Override
    public void showErrorText(String message) {
        // The title is set before the load starts, so the header shows the id even if the load
        // fails.
        view.setTitle(MessageFormat.format(Strings.get("quotation_detail_title"), message));
        view.showLoading();

        // The positions are converted inside map on the io thread and paired with the response, so
        // one emission carries both to showQuoteDetail.
        disposables.add(quoteService.getQuoteDetail(message)
                .map(this::buildQuoteDetailPayload)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(this::showQuoteDetail, this::onQuoteDetailError));
    }

    @Override
    public void showWarning(String message, String id) {
        // The file name here comes from the error mapper's sanitizer applied to the given id.
        String fileName = this.errorMapper.sanitizeFileName(id);

        if (this.permissionHelper.isGranted(PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE)) {
            this.view.saveFile(message, fileName);
        } else {
            requestStoragePermissionAndSave(message, fileName);
        }
    }

    @Override
    public void showSnackbar(String quoteId) {
        // A null positions list makes addPositionsToCart treat the call as adding the complete
        // quote.
        addPositionsToCart(quoteId, null);
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void showPosition(QuotationDetailDisplayItem.PositionItem item) {
        this.view.navigate(NavigationTarget.productDetail(item.getProductNo()));
    }

    @Override
    public void showOrderDetail(String quoteId, String quoteTitle, String mode) {
        // Always passes mode "CREATE", which selects the create texts in the helpers below.
        createOrderTemplate(quoteId, quoteTitle, mode, "CREATE");
    }

    @Override
    public void showProductDetail(String quoteId, String quoteTitle, String quoteDescription, String mode) {
        createOrderTemplate(quoteId, quoteTitle, quoteDescription, mode);
    }

    @Override
    public void showItems(String quoteId, List positions) {
        addPositionsToCart(quoteId, positions);
    }

    @Override
    public void showPositions(List positions) {
        // Shows the size of the given list through the count label, so an empty list gives the
        // count 0.
        this.view.showPositionsCount(getPositionsCountLabel(positions.size()));
    }

    @Override
    public void start() {
        this.tracker.trackScreen("QuotationDetail");
    }

    private void onAddToCartSuccess(String quoteId, String addEventType, boolean addCompleteQuote, CreateShoppingCartFromQuoteResponse response) {
        tracker.trackAddToCart(quoteId, addEventType, "success");

        // This status still counts as success: the hint dialog is shown and the flow goes on to
        // dismiss loading and show the success text.
        if ("ERROR_TRANSFER_COST_UNITS_FAILED".equals(response.getStatusCode())) {
            view.showErrorDialog(Strings.get("general_hint"), Strings.get("add_quote_to_cart_error_transfer_cost_units_description"));
        }

        this.view.dismissLoading();

        String messageText = Strings.get(addCompleteQuote ?
                "quotation_detail_add_complete_to_cart_success" :
                "quotation_detail_add_positions_to_cart_success");

        this.view.showSuccess(messageText);
    }

    private void onAddToCartError(String quoteId, String addEventType, Throwable error) {
        error.printStackTrace();

        // The mapped message goes only to tracking, and the user always sees the same generic
        // dialog.
        String errorMessage = ErrorMapper.toMessage(error);

        tracker.trackAddToCart(quoteId, addEventType, errorMessage);

        this.view.dismissLoading();

        String title = Strings.get("quotation_detail_add_to_cart_error_title");
        String message = Strings.get("quotation_detail_add_to_cart_error_unknown_message");

        this.view.showErrorDialog(title, message);
    }

    private void onOrderTemplateCreated(String mode, String quoteId, CreateOrderTemplateFromQuoteResponse response) {
        this.tracker.trackTemplateCreation("quotationdetail", mode);

        this.view.dismissLoading();

        String messageText = getTemplateSuccessMessage(mode, quoteId);

        this.view.showSuccess(messageText);
    }

    private void onOrderTemplateError(String quoteId, String quoteTitle, String mode, Throwable error) {
        this.view.dismissLoading();

        // A name clash offers merge or overwrite, and the quote id and title go back so the view
        // can repeat the call with the chosen mode. Any other error shows the generic text for the
        // mode.
        if (error instanceof OrderTemplateExistsException) {
            view.showOverwriteChoice(Strings.get("create_order_template_error_exists_title"),
                    Strings.get("create_order_template_error_exists"),
                    Strings.get("create_order_template_strategy_merge"),
                    Strings.get("create_order_template_strategy_overwrite"),
                    Strings.get("STR_Cancel"),
                    quoteId,
                    quoteTitle);
        } else {
            String errorMessage = getTemplateErrorMessage(mode);

            view.showErrorDialog(Strings.get("unknown_error_title"), errorMessage);
        }
    }

    private void handleStoragePermission(String url, String fileName, boolean isGranted) {
        if (isGranted) {
            view.saveFile(url, fileName);
        } else {
            view.showErrorDialog(
                    Strings.get("downloads_extstorage_perm_expl_title"),
                    Strings.get("downloads_extstorage_perm_expl_message"));
        }
    }

    private Pair buildQuoteDetailPayload(GetQuoteDetailResponse response) {
        // Index 0 holds the response and index 1 the converted positions. showQuoteDetail reads
        // them back by these indexes and casts them, so the order must match.
        Object[] items = {response, converter.convertPositions(response)};
        return new Pair(items);
    }

    private void showQuoteDetail(Pair payload) {
        GetQuoteDetailResponse response = (GetQuoteDetailResponse) payload.get(0);
        List positions = (List) payload.get(1);

        view.hideLoading();
        // The count starts at 0 here and changes later through showPositions.
        view.showQuoteHeader(getPositionsCountLabel(0), getAddQuoteLabel(response.isActive()));

        // The first flag follows whether the quote is active, and the second also needs the quote
        // not to be a package deal. An active package deal gives true, false; an inactive quote
        // gives false, false.
        view.setAddToCartEnabled(response.isActive(), response.isActive() && !response.isPackageDeal());

        view.showPositions(positions);
        // The download action appears only when the response carries a document URL.
        if (response.getDocumentUrl() != null) {
            view.showDownload(response.getDocumentUrl());
        }
    }

    private void onQuoteDetailError(Throwable error) {
        error.printStackTrace();
        view.hideLoading();
        // Load errors become a categorized notification rather than a dialog, and
        // getQuoteErrorMessage picks the text.
        view.showNotification("web_warning", getQuoteErrorMessage(error));
    }

    private void requestStoragePermissionAndSave(String url, String fileName) {
        this.permissionHelper.requestPermission(
                Strings.get("downloads_extstorage_perm_expl_message"),
                PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE,
                granted -> handleStoragePermission(url, fileName, granted));
    }

    void addPositionsToCart(String quoteId, List positions) {
        // Null and empty both mean the whole quote. For example, 3 positions give addEventType
        // "positions" and none give "complete". The same flag also picks the loading and success
        // texts.
        boolean addCompleteQuote = positions == null || positions.size() == 0;

        String addEventType = addCompleteQuote ? "complete" : "positions";

        String messageText = Strings.get(addCompleteQuote ?
                "quotation_detail_add_complete_to_cart_loading" :
                "quotation_detail_add_positions_to_cart_loading");

        this.view.showLoadingMessage(messageText);

        // The positions list is passed to the cart service as given, including null.
        disposables.add(cartService.updateQuantities(quoteId, positions)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(response -> onAddToCartSuccess(quoteId, addEventType, addCompleteQuote, response),
                        error -> onAddToCartError(quoteId, addEventType, error)));
    }

    void createOrderTemplate(String quoteId, String quoteTitle, String quoteDescription, String mode) {
        String messageText = getTemplateLoadingMessage(mode, quoteId);

        this.view.showLoadingMessage(messageText);

        disposables.add(orderTemplateService.createOrderTemplate(quoteId, quoteTitle, quoteDescription, mode)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(response -> onOrderTemplateCreated(mode, quoteId, response),
                        error -> onOrderTemplateError(quoteId, quoteTitle, mode, error)));
    }

    /**
     * A null mode throws NullPointerException, as any Java switch on a String does, and an unknown
     * mode falls back to the create text. The create and overwrite texts insert the quote id; the
     * merge text does not.
     */
    String getTemplateLoadingMessage(String mode, String quoteId) {
        switch (mode) {
            case "CREATE":
            default:
                return MessageFormat.format(Strings.get("create_order_template_loading"), quoteId);
            case "OVERWRITE":
                return MessageFormat.format(Strings.get("overwrite_order_template_loading"), quoteId);
            case "MERGE":
                return Strings.get("merge_order_templates_loading");
        }
    }

    String getTemplateSuccessMessage(String mode, String quoteId) {
        switch (mode) {
            case "CREATE":
            default:
                return MessageFormat.format(Strings.get("create_order_template_success"), quoteId);
            case "OVERWRITE":
                return MessageFormat.format(Strings.get("overwrite_order_template_success"), quoteId);
            case "MERGE":
                return Strings.get("merge_order_templates_success");
        }
    }

    /**
     * Uses the same mode mapping as the loading and success texts, but none of these texts takes
     * the quote id.
     */
    String getTemplateErrorMessage(String mode) {
        switch (mode) {
            case "OVERWRITE":
                return Strings.get("overwrite_order_template_error_unknown");
            case "MERGE":
                return Strings.get("merge_order_templates_error_unknown");
            case "CREATE":
            default:
                return Strings.get("create_order_template_error_unknown");
        }
    }

    /**
     * Only FeatureNotAvailableException gets its own text; every other error gets the generic one.
     */
    String getQuoteErrorMessage(Throwable error) {
        if (error instanceof FeatureNotAvailableException) {
            return Strings.get("quotations_feature_not_available");
        }

        return Strings.get("quotation_detail_unknown_error");
    }

    String getAddQuoteLabel(boolean isActive) {
        return Strings.get(isActive ? "quotation_detail_add_quote" : "quotation_detail_add_quote_inactive");
    }

    /**
     * MessageFormat formats the number for the default locale, so 1234 may appear with a grouping
     * separator, for example 1,234.
     */
    String getPositionsCountLabel(int size) {
        return MessageFormat.format(Strings.get("quote_detail_add_positions_count"), size);
    }
}
