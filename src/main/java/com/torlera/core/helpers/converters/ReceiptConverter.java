/*
 * Maps a loaded receipt response onto a ReceiptDetail in one pass. apply copies the descriptive
 * fields straight through and sends the gross value, discount and total through amount, which
 * appends the response's currency code to each.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetReceiptDetailResponse;
import com.torlera.core.models.views.ReceiptDetail;

import io.reactivex.rxjava3.functions.Function;

/**
 * A loaded receipt as its detail screen shows it; the amounts carry the receipt's currency.
 */
public class ReceiptConverter implements Function<GetReceiptDetailResponse, ReceiptDetail> {

    @Override
    public ReceiptDetail apply(GetReceiptDetailResponse response) {
        return new ReceiptDetail(response.getReceiptNumber(), response.getType(), response.getReceiptDate(),
                response.getDueDate(), response.getOrderNumber(), amount(response.getGrossValue(), response),
                amount(response.getDiscount(), response), amount(response.getTotalValue(), response),
                response.isPaid(), response.getInvoiceUrl());
    }

    private static String amount(String value, GetReceiptDetailResponse response) {
        if (value == null) {
            return null;
        }
        // A missing amount stays null rather than turning into a bare currency code. Without a
        // currency the value is kept as is; "12.50" with "EUR" becomes "12.50 EUR".
        return response.getCurrency() != null ? value + " " + response.getCurrency() : value;
    }
}
