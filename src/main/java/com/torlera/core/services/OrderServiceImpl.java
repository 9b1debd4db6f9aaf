/*
 * Builds each order as one flat request body and posts it to the single create endpoint, so the
 * fulfilment kinds differ only by their fulfilment tag and the extra fields each appends. A
 * placing call runs order() for the shared fields, chains its own put calls onto the returned
 * Body, and passes it to place(). place() sends the body through RemoteClient and rewrites a
 * backend refusal into a typed exception via refusal(). The class holds no state besides the
 * client, so calls are independent of each other. Cancelling goes straight to the client and keeps
 * its errors as they are.
 */
package com.torlera.core.services;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.CancelOrderResponse;
import com.torlera.core.models.services.CreateShopOrderResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import ac.ArticleException;
import ac.BudgetException;
import ac.CostUnitValidationException;
import ac.CouponException;
import ac.CouponGeneralException;
import ac.CustomerOrderNumberException;
import ac.ErpException;
import ac.LimitValidationException;
import ac.MultiErrorException;
import ac.OrderNotAllowedException;
import ac.PriceException;
import ac.StockValidationException;

/**
 * Places the backend cart as an order. All kinds of fulfilment send the same order data; the branch
 * kinds add the branch, whose stock the backend checks and takes.
 */
public class OrderServiceImpl implements OrderService {

    static final String URL = "https://{domainWS}/ws/order/";

    private final RemoteClient remoteClient;

    public OrderServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * Collects the fields every fulfilment kind sends into a new Body, with the kind name under
     * "fulfillment". Callers pass the branch id already resolved, or null for delivery. They then
     * chain their own fields onto the result, which works because put returns a Body.
     */
    private static RemoteClient.Body order(String fulfillment, String costCenterId, Platform platform, String costCenterName,
                                           String orderText, String costCenter, String costCenterType,
                                           String customerOrderNumber, String telephoneNumber, String paymentType,
                                           String paymentAdditionalInfo, String branchId, String unloadingPoint,
                                           String receivingPoint, String routeId) {
        // The platform goes out as its enum name, so Platform.IOS becomes "IOS". A null platform
        // is sent as null instead of failing on name().
        return new RemoteClient.Body().put("fulfillment", fulfillment).put("costCenterId", costCenterId)
                .put("platform", platform == null ? null : platform.name()).put("costCenterName", costCenterName)
                .put("orderText", orderText).put("costCenter", costCenter).put("costCenterType", costCenterType)
                .put("customerOrderNumber", customerOrderNumber).put("telephoneNumber", telephoneNumber)
                .put("paymentType", paymentType).put("paymentAdditionalInfo", paymentAdditionalInfo)
                .put("branchId", branchId).put("unloadingPoint", unloadingPoint).put("receivingPoint", receivingPoint)
                .put("routeId", routeId);
    }

    /**
     * Shared tail of all five placing calls. It posts to the create endpoint and maps each error
     * through refusal, so subscribers receive a typed exception instead of the raw client error.
     */
    private Observable place(RemoteClient.Body order) {
        // The resumed stream fails again with the mapped Throwable, so an error is translated,
        // never swallowed.
        return remoteClient.request(new Request(CreateShopOrderResponse.class).setUrl(URL + "create").setRequestBody(order))
                .onErrorResumeNext(error -> Observable.error(refusal((Throwable) error)));
    }

    /**
     * The backend's refusal of an order as the exception the summary names its reason by (the ERP's and the
     * positions' refusals with the backend's message); any other error passes on as it is.
     */
    private static Throwable refusal(Throwable error) {
        // The message is read before the switch so that ErpException and MultiErrorException can
        // carry the backend text; the other exceptions are built without it.
        String message = error.getMessage();
        // Only a ServiceException contributes a status code; for any other error the switch is
        // given an empty string.
        switch (error instanceof RemoteClient.ServiceException ? ((RemoteClient.ServiceException) error).getStatusCode() : "") {
            // Each case compares against a status code constant of CreateShopOrderResponse. For
            // example, a ServiceException whose code equals ERROR_STOCK_VALIDATION becomes a new
            // StockValidationException, which drops the original error and its message.
            case CreateShopOrderResponse.ERROR_ERP: return new ErpException(message);
            case CreateShopOrderResponse.ERROR_NO_ORDER_RIGHTS: return new OrderNotAllowedException();
            case CreateShopOrderResponse.ERROR_ARTICLE: return new ArticleException();
            case CreateShopOrderResponse.ERROR_STOCK_VALIDATION: return new StockValidationException();
            case CreateShopOrderResponse.ERROR_ORDERING_LIMITS_VALIDATION: return new LimitValidationException();
            case CreateShopOrderResponse.ERROR_BUDGET_VALIDATION: return new BudgetException();
            case CreateShopOrderResponse.ERROR_PRICE_IN_BASKET_VALIDATION: return new PriceException();
            case CreateShopOrderResponse.ERROR_OWN_ORDER_NUMBERS_VALIDATION: return new CustomerOrderNumberException();
            case CreateShopOrderResponse.ERROR_COST_UNIT_VALIDATION: return new CostUnitValidationException();
            case CreateShopOrderResponse.ERROR_COUPON: return new CouponException();
            case CreateShopOrderResponse.ERROR_COUPONS_VALIDATION: return new CouponGeneralException();
            case CreateShopOrderResponse.ERROR_ALL_PLIS_VALIDATION: return new MultiErrorException(message);
            // An unmatched code returns the very same error object, so its type and stack trace
            // reach the subscriber unchanged.
            default: return error;
        }
    }

    /** A delivery has no branch: the summary hands the provider's status (back from an online payment) in that place. */
    @Override
    public Observable placeDeliveryOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                         String costCenter, String costCenterType, String customerOrderNumber,
                                         List addressFields, String telephoneNumber, String paymentType,
                                         String paymentAdditionalInfo, String paymentStatus, String unloadingPoint,
                                         String receivingPoint, String deliveryType, String deliveryDate, String routeId) {
        // After the shared fields it appends addressFields, deliveryType, deliveryDate and
        // paymentStatus. A null argument is still handed to put under its key.
        return place(order("DELIVERY", costCenterId, platform, costCenterName, orderText, costCenter, costCenterType,
                customerOrderNumber, telephoneNumber, paymentType, paymentAdditionalInfo, null, unloadingPoint,
                receivingPoint, routeId).put("addressFields", addressFields).put("deliveryType", deliveryType)
                .put("deliveryDate", deliveryDate).put("paymentStatus", paymentStatus));
    }

    /**
     * skipExtraValidation is sent as a boolean. It is the only primitive extra among the placing
     * calls.
     */
    @Override
    public Observable placeClickAndCollectOrder(String costCenterId, Platform platform, String costCenterName,
                                                String orderText, String costCenter, String costCenterType, Branch branch,
                                                String deliveryType, String telephoneNumber, String customerOrderNumber,
                                                String paymentType, String paymentAdditionalInfo, String branchId,
                                                String unloadingPoint, String receivingPoint, boolean skipExtraValidation,
                                                String routeId) {
        // The branch id is branch.getPlant() when a Branch is given, else the branchId argument.
        // For example, a Branch plus branchId "X" sends the Branch's plant and ignores "X"; with
        // both null, null is sent.
        return place(order("CLICK_AND_COLLECT", costCenterId, platform, costCenterName, orderText, costCenter,
                costCenterType, customerOrderNumber, telephoneNumber, paymentType, paymentAdditionalInfo, branch != null ? branch.getPlant() : branchId,
                unloadingPoint, receivingPoint, routeId).put("deliveryType", deliveryType)
                .put("skipExtraValidation", skipExtraValidation));
    }

    /**
     * Like a delivery, this kind carries addressFields and deliveryDate, but it also names a
     * branch.
     */
    @Override
    public Observable placeBranchOfficeOrder(String costCenterId, Platform platform, String costCenterName,
                                             String orderText, String costCenter, String costCenterType, Branch branch,
                                             List addressFields, String telephoneNumber, String customerOrderNumber,
                                             String paymentType, String paymentAdditionalInfo, String branchId,
                                             String unloadingPoint, String receivingPoint, String deliveryDate,
                                             String routeId) {
        // Resolves the branch as click and collect does, and sends no deliveryType for this kind.
        return place(order("BRANCH_OFFICE", costCenterId, platform, costCenterName, orderText, costCenter,
                costCenterType, customerOrderNumber, telephoneNumber, paymentType, paymentAdditionalInfo, branch != null ? branch.getPlant() : branchId,
                unloadingPoint, receivingPoint, routeId).put("addressFields", addressFields)
                .put("deliveryDate", deliveryDate));
    }

    /**
     * Same-day orders send a branch and addressFields but no date and no deliveryType.
     */
    @Override
    public Observable placeSameDayOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                        String costCenter, String costCenterType, Branch branch, String telephoneNumber,
                                        String customerOrderNumber, List addressFields, String paymentType,
                                        String paymentAdditionalInfo, String branchId, String unloadingPoint,
                                        String receivingPoint, String routeId) {
        return place(order("SAME_DAY", costCenterId, platform, costCenterName, orderText, costCenter, costCenterType,
                customerOrderNumber, telephoneNumber, paymentType, paymentAdditionalInfo, branch != null ? branch.getPlant() : branchId, unloadingPoint,
                receivingPoint, routeId).put("addressFields", addressFields));
    }

    /**
     * The plainest kind: only the shared fields from order(), with the branch resolved from branch
     * or branchId.
     */
    @Override
    public Observable placeBranchOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                       String costCenter, String costCenterType, Branch branch, String telephoneNumber,
                                       String customerOrderNumber, String paymentType, String paymentAdditionalInfo,
                                       String branchId, String unloadingPoint, String receivingPoint, String routeId) {
        return place(order("BRANCH", costCenterId, platform, costCenterName, orderText, costCenter, costCenterType,
                customerOrderNumber, telephoneNumber, paymentType, paymentAdditionalInfo, branch != null ? branch.getPlant() : branchId, unloadingPoint,
                receivingPoint, routeId));
    }

    /**
     * Bypasses place(), so a failing cancel reaches the subscriber as the client's own error.
     */
    @Override
    public Observable cancelOrder(String basketId, String orderId) {
        return remoteClient.request(new Request(CancelOrderResponse.class).setUrl(URL + "cancel")
                .setRequestBody(new RemoteClient.Body().put("basketId", basketId).put("id", orderId)));
    }
}
