/*
 * Drives an approval order detail screen: it loads the order, builds its display items, and lets
 * the user approve it, decline it with an optional comment, or add the basket to the cart, each
 * through a decideApproval call on ApprovalService. Every network call runs on the io scheduler,
 * returns on BackgroundScheduler.mainThread() and updates the SearchResultsFragment through paired
 * show and hide calls for loading, messages and errors. All subscriptions go into one
 * CompositeDisposable that stop() clears and destroy() disposes. The orderInvalid flag is the only
 * mutable state: it is written while an order loads and read when its items are shown.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.OrderConverter;
import com.torlera.core.models.services.DoApprovalDecisionResponse;
import com.torlera.core.models.services.GetApprovalOrderDetailResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.approvaldetail.Product;
import com.torlera.core.services.ApprovalService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import platform.PreferencesStore;

import views.SearchResultsFragment;

import exceptions.RequisitionNotFoundException;
import exceptions.WorkflowNotFoundException;

import java.util.List;

public class ApprovalDetailPresenter implements ApprovalDetailView {

    private final SearchResultsFragment view;
    private final ApprovalService approvalService;
    private final TrackingService tracker;
    private final LoginService cartService;
    private final OrderConverter orderConverter;
    private final ConfigService sessionService;
    private final PreferencesStore preferences;
    private final ShoppingCartService cartRepository;

    /**
     * Holds every in-flight subscription so stop() and destroy() can cancel them together; clear()
     * leaves it reusable, while after dispose() RxJava disposes anything added at once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Set by checkOrderStatus for the most recently loaded order and read by showOrderDetail; it
     * stays false until a load has passed that map step.
     */
    private boolean orderInvalid;

    public ApprovalDetailPresenter(SearchResultsFragment view, ApprovalService approvalService, TrackingService tracker, LoginService cartService, OrderConverter orderConverter, ConfigService sessionService, PreferencesStore preferences, ShoppingCartService cartRepository) {
        this.view = view;
        this.approvalService = approvalService;
        this.tracker = tracker;
        this.cartService = cartService;
        this.orderConverter = orderConverter;
        this.sessionService = sessionService;
        this.preferences = preferences;
        this.cartRepository = cartRepository;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Adds the basket to the cart by sending only the third decideApproval argument as true, with
     * the approve flag and comment left null; on success the cart is reloaded before the success
     * message is shown and the screen is closed.
     */
    private void addToCart(String basketId) {
        tracker.trackAction("add-to-cart");
        view.showLoading(Strings.get("approval_add_to_cart_loading"));
        // Failures of decideApproval reach showAddToCartError, but failures of the cart reload do
        // not, because reloadCart replaces them with an empty response.
        disposables.add(approvalService.decideApproval(basketId, null, true, null)
                .flatMap(this::reloadCart)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(response -> showAddToCartSuccess((GetShoppingCartResponse) response), error -> showAddToCartError((Throwable) error))
        );
    }

    /**
     * Ignores the decision response and refreshes the cart; if updateCart errors, a new empty
     * GetShoppingCartResponse is emitted instead, so the add-to-cart flow still ends on the
     * success path.
     */
    private ObservableSource reloadCart(DoApprovalDecisionResponse response) {
        return cartRepository.updateCart()
                .onErrorResumeWith(Observable.just(new GetShoppingCartResponse()));
    }

    private void showAddToCartSuccess(GetShoppingCartResponse response) {
        view.hideLoading();
        view.showMessage(Strings.get("approval_add_to_cart_success"));
        view.close();
    }

    private void showAddToCartError(Throwable throwable) {
        throwable.printStackTrace();
        view.hideLoading();
        view.showError(Strings.get("approval_add_to_cart_error"));
    }

    private void showApproveSuccess(DoApprovalDecisionResponse response) {
        view.hideLoading();
        view.showMessage(Strings.get("approval_order_cart_got_approved"));
        view.close();
    }

    private void showApproveError(Throwable throwable) {
        view.hideLoading();
        view.showError(Strings.get("approval_order_cart_approved_error_message"));
    }

    /**
     * Stores "1" under the don't-show key when the dialog checkbox was ticked, so later
     * showWarning calls skip the dialog; the basket is added to the cart either way.
     */
    private void addToCartWithPreference(String basketId, boolean savePreference) {
        if (savePreference) {
            preferences.putString("preferences_dont_show_approval_add_to_cart_dialog", "1");
        }
        addToCart(basketId);
    }

    private void showDenySuccess(DoApprovalDecisionResponse response) {
        view.hideLoading();
        view.showMessage(Strings.get("approval_order_cart_got_denied"));
        view.close();
    }

    private void showDenyError(Throwable throwable) {
        view.hideLoading();
        view.showError(Strings.get("approval_order_cart_denied_error_message"));
    }

    private void declineOrder(String basketId, String comment) {
        tracker.trackAction("decline");
        view.showLoading(Strings.get("approval_order_basket_deny_loading_message"));
        // A null or empty comment is sent as null, so "" and no comment are treated the same;
        // false as the second argument marks the decision as a denial.
        disposables.add(approvalService.decideApproval(basketId, false, null, comment != null && comment.length() > 0 ? comment : null)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(this::showDenySuccess, this::showDenyError)
        );
    }

    /**
     * Runs inside the load stream on the io scheduler, before the result is observed on the main
     * thread, so the flag is set by the time showOrderDetail reads it; only the exact status code
     * NOT_VALID counts as invalid, and a null code leaves the flag false.
     */
    private GetApprovalOrderDetailResponse checkOrderStatus(GetApprovalOrderDetailResponse orderDetail) {
        this.orderInvalid = "NOT_VALID".equals(orderDetail.getStatusCode());
        return orderDetail;
    }

    /**
     * showActions is passed through to the converter, so the items it builds depend on whether the
     * order is editable.
     */
    private List buildOrderItems(boolean showActions, GetApprovalOrderDetailResponse orderDetail) {
        return orderConverter.convert(orderDetail, cartService.getUser(), sessionService.getConfig(), showActions);
    }

    /**
     * Shows or hides the approve/deny choice first, adds the not-valid warning if the last load
     * flagged the order, and only then hides the loading state and shows the items.
     */
    private void showOrderDetail(boolean showActions, List items) {
        if (showActions) {
            view.showApproveDenyChoice(Strings.get("approval_order_approve"), Strings.get("approval_order_deny_approval"));
        } else {
            view.hideApproveDenyChoice();
        }
        if (orderInvalid) {
            view.showNotValidWarning();
        }
        view.hideOrderLoading();
        view.showOrderItems(items);
    }

    /**
     * Maps a load failure to a workflow error: WorkflowNotFoundException and
     * RequisitionNotFoundException share one title but get different messages, and any other error
     * gets a generic message with a null title.
     */
    private void showLoadError(Throwable t) {
        t.printStackTrace();
        view.hideOrderLoading();
        if (t instanceof WorkflowNotFoundException) {
            view.showWorkflowError(Strings.get("approval_detail_workflow_not_found_title"),
                    Strings.get("approval_detail_workflow_not_found_message"));
        } else if (t instanceof RequisitionNotFoundException) {
            view.showWorkflowError(Strings.get("approval_detail_workflow_not_found_title"),
                    Strings.get("approval_detail_requisition_not_found_message"));
        } else {
            view.showWorkflowError(null, Strings.get("wuerthapp_error_unknown"));
        }
    }

    /**
     * Opens the decline dialog; the comment entered there is passed to declineOrder together with
     * this basket id.
     */
    @Override
    public void showApprovalError(String basketId) {
        view.showDeclineDialog(Strings.get("approval_order_decline_title"),
                Strings.get("approval_order_decline_message"),
                Strings.get("approval_order_comment_optional_hinttext"),
                Strings.get("approval_order_comment_send"),
                Strings.get("STR_Cancel"),
                comment -> declineOrder(basketId, comment)
        );
    }

    @Override
    public void showProduct(Product product) {
        tracker.trackClick("product");
        // The navigation target is built from the product identifier alone.
        NavigationTarget target = NavigationTarget.of(product.getIdentifier());
        view.navigate(target);
    }

    /**
     * Approves the basket directly, without a dialog, by sending true as the approve flag and no
     * comment.
     */
    @Override
    public void showMessage(String basketId) {
        tracker.trackAction("approve");
        view.showLoading(Strings.get("approval_order_basket_approval_loading_message"));
        disposables.add(approvalService.decideApproval(basketId, true, null, null)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(this::showApproveSuccess, this::showApproveError)
        );
    }

    @Override
    public void showWarning(String basketId) {
        // The preference defaults to "0" when absent, so the dialog is shown until some other
        // value, such as the "1" stored by addToCartWithPreference, is saved; any value other than
        // "0" skips the dialog.
        if (!"0".equals(preferences.getString("preferences_dont_show_approval_add_to_cart_dialog", "0"))) {
            addToCart(basketId);
        } else {
            // The coupon variant of the message is chosen when the config reports coupon codes.
            String messageKey = sessionService.getConfig().isCouponCodes() ? "approval_add_to_cart_message_coupon" : "approval_add_to_cart_message";
            view.showAddToCartDialog(Strings.get("approval_add_to_cart_title"),
                    Strings.get(messageKey),
                    Strings.get("approval_add_to_cart_checkbox"),
                    Strings.get("STR_OK"),
                    Strings.get("STR_Cancel"),
                    savePreference -> addToCartWithPreference(basketId, savePreference)
            );
        }
    }

    /**
     * Clears the subscriptions but keeps the container usable, so calls made after stop() still
     * register theirs.
     */
    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showApprovalPending(String requestId, String orderId) {
        // Only a non-null requestId makes the order editable; with requestId null the converter
        // builds items without actions and the approve/deny choice is hidden.
        boolean editable = requestId != null;
        // Old items are cleared before the new load starts, so a failed load leaves the list empty
        // instead of showing a previous order.
        view.resetOrderItems();
        disposables.add(approvalService.loadApprovalDetail(requestId, orderId)
                .map(this::checkOrderStatus)
                .map(r -> buildOrderItems(editable, r))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(r -> showOrderDetail(editable, r), this::showLoadError)
        );
    }

    @Override
    public void showApprovalNote(String id) {
        view.openSection(id, "approval");
    }

    @Override
    public void start() {
        tracker.trackScreen("ApprovalDetail");
    }

    /**
     * Disposes the container for good; any subscription added after this is disposed immediately.
     */
    @Override
    public void destroy() {
        disposables.dispose();
    }
}
