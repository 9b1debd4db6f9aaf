package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetOrderDetailResponse;
import com.torlera.core.models.views.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's invoices as the rows of its detail: the invoice number (identifier1, by which it is
 * downloaded), the order it belongs to (identifier2), and whether it is locked (identifier3
 * "locked") until the receipts are unlocked.
 */
public class OrderDetailConverter {

    public List<DisplayItem> convertInvoices(GetOrderDetailResponse response, String orderId) {
        List<DisplayItem> items = new ArrayList<>();
        if (response.getInvoices() != null) {
            for (GetOrderDetailResponse.Invoice invoice : response.getInvoices()) {
                items.add(new DisplayItem().setTitle(invoice.getInvoiceNumber()).setIdentifier1(invoice.getInvoiceNumber())
                        .setIdentifier2(orderId).setIdentifier3(invoice.isLocked() ? "locked" : null));
            }
        }
        return items;
    }
}
