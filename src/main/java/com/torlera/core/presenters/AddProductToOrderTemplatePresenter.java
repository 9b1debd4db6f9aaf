/*
 * Drives the dialog that adds a product to an order template. showProgress sets the title and
 * starts loadTemplates, which fetches templates on the io scheduler, maps them through the
 * converter and hands them to the view on the main thread. showToast opens an amount picker, and
 * the chosen amount flows through addWithSelection into addProduct. Both requests are held in one
 * CompositeDisposable, so stop cancels pending ones while the presenter stays usable, and destroy
 * ends it for good. Failures are logged and turned into view text by toErrorText and
 * toErrorMessage.
 */
package com.torlera.core.presenters;

import errors.AuthorizationException;
import errors.NoOrderTemplatesException;

import common.AmountFormatter;
import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.helpers.converters.OrderTemplatesConverter;
import com.torlera.core.models.services.AddProductToOrderTemplateResponse;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.OrderTemplateService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import views.AddProductToOrderTemplateView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/* Klasse: AddProductToOrderTemplatePresenter
 * Aufgabe: Steuert den Hinzufuegen-zu-Bestellvorlage-Dialog. Laedt verfuegbare
 *          Vorlagen, fuegt einen Artikel in ausgewaehlter Menge hinzu und
 *          zeigt Erfolgs- oder klassifizierte Fehler an.
 * Verwendet: OrderTemplateService, OrderTemplatesConverter, TrackingService,
 *            AddProductToOrderTemplateView, AmountFormatter, NoOrderTemplatesException
 */
public class AddProductToOrderTemplatePresenter implements MessageView {
    private static final Logger logger = Logger.getLogger(AddProductToOrderTemplatePresenter.class.getName());

    private final AddProductToOrderTemplateView view;
    private final TrackingService tracker;
    private final OrderTemplateService productService;
    private final OrderTemplatesConverter converter;
    /**
     * Holds the template-load and add-product subscriptions. clear in stop cancels them but
     * accepts new ones; after dispose in destroy, any later add disposes the new subscription at
     * once.
     */
    private final CompositeDisposable disposables;

    public AddProductToOrderTemplatePresenter(AddProductToOrderTemplateView view, TrackingService tracker, OrderTemplateService productService, OrderTemplatesConverter converter) {
        this.view = view;
        this.tracker = tracker;
        this.productService = productService;
        this.converter = converter;
        this.disposables = new CompositeDisposable();
    }

    private void showTemplates(List items) {
        view.hideLoading();
        view.showOrderTemplates(items);
    }

    private void showLoadError(Throwable error) {
        // A null message is logged as an empty string, so the log call still records the throwable
        // itself.
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        view.hideLoading();
        view.showError(toErrorText(error));
    }

    /**
     * Only the picked amount is read from the selection; the second argument reaches addProduct as
     * its third, the template title.
     */
    private void addWithSelection(String ean, String name, AmountSelection selection) {
        addProduct(ean, selection.getAmount(), name);
    }

    /**
     * The response content is not read: success closes the progress dialog, shows the confirmation
     * text and dismisses the dialog.
     */
    private void showAddSuccess(AddProductToOrderTemplateResponse response) {
        view.hideProgressDialog();
        view.showMessage(Strings.get("add_to_order_template_success_message"));
        view.dismiss();
    }

    private void showAddError(Throwable error) {
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        view.hideProgressDialog();
        view.showErrorDialog(Strings.get("add_to_order_template_general_error_title"), toErrorMessage(error));
    }

    /**
     * getOrderTemplates is called with true, and the converter turns its result into the list that
     * showTemplates passes on; success and error both hide the loading state again.
     */
    void loadTemplates() {
        view.showLoading();
        disposables.add(productService.getOrderTemplates(true)
            .map(converter)
            .subscribeOn(Schedulers.io())
            .observeOn(BackgroundScheduler.mainThread())
            .subscribe(this::showTemplates, this::showLoadError));
    }

    /**
     * The progress dialog opened here is closed by showAddSuccess or showAddError, whichever the
     * request ends in.
     */
    void addProduct(String ean, int amount, String templateTitle) {
        view.showProgressDialog(Strings.get("applications_gluefinder_please_wait"));
        disposables.add(productService.addProductToOrderTemplate(ean, amount, templateTitle)
            .subscribeOn(Schedulers.io())
            .observeOn(BackgroundScheduler.mainThread())
            .subscribe(this::showAddSuccess, this::showAddError));
    }

    @Override
    public void showToast(String ean, int maxAmount, String productName) {
        // The picker is bounded by maxAmount; the callback captures ean and productName, so the
        // later selection needs no stored state in the presenter.
        AmountPickerDisplayItem picker = AmountFormatter.createAmountPicker(maxAmount);
        view.showAmountPicker(picker, selection -> addWithSelection(ean, productName, selection));
    }

    @Override
    public void start() {
        tracker.trackScreen("AddProductToOrderTemplate");
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showProgress() {
        // The title is set before loading, so it is already visible while the loading state shows.
        view.setTitle(Strings.get("product_detail_add_to_order_template"));
        loadTemplates();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    /**
     * Only NoOrderTemplatesException gets the no-templates text with its hint; every other
     * throwable maps to the generic unknown-error text.
     */
    ErrorText toErrorText(Throwable error) {
        if (error instanceof NoOrderTemplatesException) {
            return new ErrorText("wuerth_artikel_zu_bestellvorlage_hinzufuegen",
                Strings.get("STR_OrderTemplate_No_Templates"),
                Strings.get("STR_OrderTemplate_No_Templates_Hint"));
        }
        return new ErrorText("web_warning",
            Strings.get("receipt_detail_error_unknown_title"),
            Strings.get("mywuerth_ordertemplates_unknown_error"));
    }

    /**
     * Only AuthorizationException gets its own message; any other throwable gives the generic add
     * error text, which showAddError places under the general error title.
     */
    String toErrorMessage(Throwable error) {
        if (error instanceof AuthorizationException) {
            return Strings.get("customer_loyalty_program_registration_authorization_error_message");
        }
        return Strings.get("add_to_order_template_unknown_error_message");
    }
}
