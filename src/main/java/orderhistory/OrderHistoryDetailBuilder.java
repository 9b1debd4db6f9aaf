package orderhistory;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates the order history detail screen (OrderHistoryDetailFragment) with the values set here
 * as its arguments.
 */
public final class OrderHistoryDetailBuilder {

    private final Bundle mArguments = new Bundle();

    public OrderHistoryDetailBuilder setInvoiceNumber(String invoiceNumber) {
        mArguments.putString("invoice_number", invoiceNumber);
        return this;
    }

    public OrderHistoryDetailBuilder setCompanyId(String companyId) {
        mArguments.putString("company_id", companyId);
        return this;
    }

    public OrderHistoryDetailFragment build() {
        return RouteFragment.withArguments(new OrderHistoryDetailFragment(), mArguments);
    }
}
