package cc;

import com.torlera.core.models.services.GetOrderDetailResponse;

import java.util.List;

/**
 * Finds an order's invoice by its number and tells whether it may be downloaded: a locked
 * invoice must be unlocked first.
 */
public final class InvoiceHelper {

    public enum AccessStatus {
        Granted, Denied, NotFound
    }

    private InvoiceHelper() {
    }

    /**
     * The invoice with this number, null when the list holds none.
     */
    public static GetOrderDetailResponse.Invoice findInvoice(String invoiceNumber, List<GetOrderDetailResponse.Invoice> invoices) {
        if (invoices != null) {
            for (GetOrderDetailResponse.Invoice invoice : invoices) {
                if (invoiceNumber != null && invoiceNumber.equals(invoice.getInvoiceNumber())) {
                    return invoice;
                }
            }
        }
        return null;
    }

    public static AccessStatus checkAccess(GetOrderDetailResponse.Invoice invoice) {
        if (invoice == null) {
            return AccessStatus.NotFound;
        }
        return invoice.isLocked() ? AccessStatus.Denied : AccessStatus.Granted;
    }

    public static String getInvoiceNumber(GetOrderDetailResponse.Invoice invoice) {
        return invoice.getInvoiceNumber();
    }
}
