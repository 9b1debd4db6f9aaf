package com.torlera.core.helpers.converters;

import com.torlera.core.models.presenters.CheckoutInfo;
import com.torlera.core.models.services.GetDeliveryOptionsResponse;
import com.torlera.core.models.services.GetPaymentMethodsResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.usecases.GetCostUnitSelectionParams;
import com.torlera.core.models.views.CheckoutDisplayItem;

import java.util.ArrayList;
import java.util.List;

import cc.CostUnitUtils;
import common.Strings;

/**
 * The rows of the checkout form (CheckoutDisplayItem, identified as CheckoutPresenter.showCheckout reads
 * them; the uploaded files as FileDisplayItem): the delivery address where the user may see it, each
 * delivery option the server offers and each payment method (the chosen one selected), then the inputs
 * the customer's settings ask for, each with its current value: order number (entered freely), order
 * text, confirmation e-mail, cost center of the order head, unloading and receiving point, route, and the
 * delivery date of a standard delivery.
 */
public class CheckoutInfoConverter {

    /** How the customer order number is given: not at all, typed freely, or from a number pool. */
    public enum OrderNoSetting {
        DISABLED, ENABLED_FREE, ENABLED_NUMBERPOOL
    }

    public List<Object> convert(CheckoutInfo info) {
        List<Object> rows = new ArrayList<>();
        if (info.getDisplayAddress() != null) {
            rows.add(row("shipping_address", "checkout_shipping_address", info.getDisplayAddress()));
        }
        GetDeliveryOptionsResponse deliveryOptions = info.getDeliveryOptionsResponse();
        if (deliveryOptions != null && deliveryOptions.getDeliveryOptions() != null) {
            for (GetDeliveryOptionsResponse.DeliveryOption option : deliveryOptions.getDeliveryOptions()) {
                rows.add(choice(option.getId(), "delivery_type_", info.getSelectedDeliveryType()).setEnabled(option.isAvailable()));
            }
        }
        GetPaymentMethodsResponse paymentMethods = info.getPaymentMethodsResponse();
        if (paymentMethods != null && paymentMethods.getMethods() != null) {
            for (GetPaymentMethodsResponse.PaymentMethod method : paymentMethods.getMethods()) {
                rows.add(choice(method.getId(), "payment_type_", info.getSelectedPaymentMethod()));
            }
        }
        if (info.getCustomerOrderNoSetting() == OrderNoSetting.ENABLED_FREE) {
            rows.add(row("order_no", "checkout_order_number", info.getCustomerOrderNo()));
        }
        rows.add(row("order_text", "checkout_order_text", info.getOrderText()));
        rows.add(row("order_confirmation", "checkout_order_confirmation", info.getOrderConfirmation()));
        LoginResponse.Settings settings = info.getLoginResponse().getSettings();
        if (!CostUnitUtils.filterByType(settings.getCostUnitSettings(), GetCostUnitSelectionParams.SourceType.HEAD).isEmpty()) {
            rows.add(row("cost_unit", "checkout_cost_unit", info.getCostUnit()));
        }
        LoginResponse.UnloadingPointSettings unloadingPoints = settings.getUnloadingPointSettings();
        if (info.getUnloadingPoint() != null && unloadingPoints.getUnloadingPoints() != null
                && !unloadingPoints.getUnloadingPoints().isEmpty()) {
            rows.add(row("unloading_point", "unloading_point", info.getUnloadingPoint()));
            if (!info.getUnloadingPoint().isEmpty()) {
                rows.add(row("receiving_point", "receiving_point", info.getReceivingPoint()));
            }
        }
        if (settings.isRouteIdRequired() || !info.getRouteId().isEmpty()) {
            rows.add(row("route_id", "checkout_route_id", info.getRouteId()));
        }
        if ("DEFAULT".equals(info.getSelectedDeliveryType())) {
            rows.add(row("delivery_date", "checkout_delivery_date", info.getDeliveryDate()));
        }
        if (info.getUploadedFilesResponse() != null) {
            // the company takes files with the order (attachmentUploads.BASKET): its upload
            rows.add(row("file_upload", "file_upload_source_chooser_title", null));
        }
        if (info.getUploadedFilesResponse() != null && info.getUploadedFilesResponse().getFileInfos() != null) {
            rows.addAll(info.getUploadedFilesResponse().getFileInfos());
        }
        return rows;
    }

    private static CheckoutDisplayItem row(String identifier, String titleKey, String value) {
        return new CheckoutDisplayItem().setIdentifier(identifier).setTitle(Strings.get(titleKey)).setValue(value);
    }

    /** A delivery or payment type, titled by its text (prefix + id) or else by its id. */
    private static CheckoutDisplayItem choice(String id, String textPrefix, String selectedId) {
        String title = Strings.get(textPrefix + id);
        return new CheckoutDisplayItem().setIdentifier(id).setTitle(title != null ? title : id).setSelected(id.equals(selectedId));
    }
}
