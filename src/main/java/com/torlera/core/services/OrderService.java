package com.torlera.core.services;

import com.torlera.core.models.database.Branch;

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

    Observable placeDeliveryOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                  String costCenter, String costCenterType, String customerOrderNumber, List addressFields,
                                  String telephoneNumber, String paymentType, String paymentAdditionalInfo, String branchId,
                                  String unloadingPoint, String receivingPoint, String deliveryType, String deliveryDate,
                                  String routeId);
    Observable placeClickAndCollectOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                         String costCenter, String costCenterType, Branch branch, String deliveryType,
                                         String telephoneNumber, String customerOrderNumber, String paymentType,
                                         String paymentAdditionalInfo, String branchId, String unloadingPoint,
                                         String receivingPoint, boolean skipExtraValidation, String routeId);
    Observable placeBranchOfficeOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                      String costCenter, String costCenterType, Branch branch, List addressFields,
                                      String telephoneNumber, String customerOrderNumber, String paymentType,
                                      String paymentAdditionalInfo, String branchId, String unloadingPoint,
                                      String receivingPoint, String deliveryDate, String routeId);
    Observable placeSameDayOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                 String costCenter, String costCenterType, Branch branch, String telephoneNumber,
                                 String customerOrderNumber, List addressFields, String paymentType,
                                 String paymentAdditionalInfo, String branchId, String unloadingPoint,
                                 String receivingPoint, String routeId);
    Observable placeBranchOrder(String costCenterId, Platform platform, String costCenterName, String orderText,
                                String costCenter, String costCenterType, Branch branch, String telephoneNumber,
                                String customerOrderNumber, String paymentType, String paymentAdditionalInfo,
                                String branchId, String unloadingPoint, String receivingPoint, String routeId);
    Observable cancelOrder(String basketId, String orderId);
}
