/*
 * Declares one call per fulfilment kind that places an order, and one call that cancels an order.
 * Every placing call starts with the same six values (cost center id, platform, cost center name,
 * order text, cost center and cost center type) and ends with routeId. The values between them
 * come in a different order for each kind. Nearly all of them are Strings, so a value passed in
 * the wrong position still compiles, and callers must follow each signature exactly.
 */
package com.torlera.core.services;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.CancelOrderResponse;
import com.torlera.core.models.services.CreateShopOrderResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Places the cart as an order, by how it is fulfilled, and cancels an order.
 */
public interface OrderService {
    /**
     * The platform an order is placed from.
     */
    enum Platform { ANDROID, IOS }

    /**
     * OrderServiceImpl sends this as DELIVERY with no branch. The value in the branchId position
     * goes out as paymentStatus, and addressFields, deliveryType and deliveryDate are added.
     */
    Observable<CreateShopOrderResponse> placeDeliveryOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                  String costCenter, String costCenterType, String customerOrderNumber, List addressFields,
                                  String telephoneNumber, String paymentType, String paymentAdditionalInfo, String branchId,
                                  String unloadingPoint, String receivingPoint, String deliveryType, String deliveryDate,
                                  String routeId);
    /**
     * Sent as CLICK_AND_COLLECT. A non-null branch supplies the branch id through getPlant(), and
     * branchId is used only when branch is null; deliveryType and skipExtraValidation are added.
     */
    Observable<CreateShopOrderResponse> placeClickAndCollectOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                         String costCenter, String costCenterType, Branch branch, String deliveryType,
                                         String telephoneNumber, String customerOrderNumber, String paymentType,
                                         String paymentAdditionalInfo, String branchId, String unloadingPoint,
                                         String receivingPoint, boolean skipExtraValidation, String routeId);
    /**
     * Sent as BRANCH_OFFICE with addressFields and deliveryDate; branch overrides branchId as in
     * click and collect.
     */
    Observable<CreateShopOrderResponse> placeBranchOfficeOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                      String costCenter, String costCenterType, Branch branch, List addressFields,
                                      String telephoneNumber, String customerOrderNumber, String paymentType,
                                      String paymentAdditionalInfo, String branchId, String unloadingPoint,
                                      String receivingPoint, String deliveryDate, String routeId);
    /**
     * Sent as SAME_DAY. Here addressFields follows customerOrderNumber, whereas in the delivery
     * call it comes before telephoneNumber.
     */
    Observable<CreateShopOrderResponse> placeSameDayOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                 String costCenter, String costCenterType, Branch branch, String telephoneNumber,
                                 String customerOrderNumber, List addressFields, String paymentType,
                                 String paymentAdditionalInfo, String branchId, String unloadingPoint,
                                 String receivingPoint, String routeId);
    /**
     * Sent as BRANCH with only the shared fields, so no address or date is sent.
     */
    Observable<CreateShopOrderResponse> placeBranchOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                String costCenter, String costCenterType, Branch branch, String telephoneNumber,
                                String customerOrderNumber, String paymentType, String paymentAdditionalInfo,
                                String branchId, String unloadingPoint, String receivingPoint, String routeId);
    /**
     * Posts basketId and orderId, the latter under "id", to the cancel endpoint. Unlike the
     * placing calls, its errors are not remapped.
     */
    Observable<CancelOrderResponse> cancelOrder(String basketId, String orderId);
}
