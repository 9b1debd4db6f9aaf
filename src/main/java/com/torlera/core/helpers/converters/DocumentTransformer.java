package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetReceiptOverviewResponse;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Documents as list rows: the title is the document's kind and number, identifier1 the address of its
 * PDF (what a tap downloads).
 */
public class DocumentTransformer implements Function {

    public List<DisplayItem> convert(GetReceiptOverviewResponse response) {
        List<DisplayItem> items = new ArrayList<>();
        if (response.getReceipts() == null) return items;
        for (GetReceiptOverviewResponse.Receipt receipt : response.getReceipts()) {
            items.add(new DisplayItem().setTitle(receipt.getType() + " " + receipt.getReceiptNumber()).setIdentifier1(receipt.getInvoiceUrl()));
        }
        return items;
    }

    @Override
    public Object apply(Object response) {
        return convert((GetReceiptOverviewResponse) response);
    }
}
