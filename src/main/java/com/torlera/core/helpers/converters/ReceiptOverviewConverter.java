package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetReceiptOverviewResponse;
import com.torlera.core.models.views.ReceiptOverviewDisplayItem;

import common.Strings;

import errors.NoReceiptsException;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * The receipts of the overview as its rows: number, dates, amount in its currency and the document's
 * address. No receipts at all is a NoReceiptsException, which the screen tells apart from a failure.
 */
public class ReceiptOverviewConverter implements BiFunction<GetReceiptOverviewResponse, ConfigResponse.CompanyConfig, List<ReceiptOverviewDisplayItem>> {

    @Override
    public List<ReceiptOverviewDisplayItem> apply(GetReceiptOverviewResponse response, ConfigResponse.CompanyConfig config) {
        if (response.getReceipts() == null || response.getReceipts().isEmpty()) {
            throw new NoReceiptsException();
        }
        List<ReceiptOverviewDisplayItem> items = new ArrayList<>();
        for (GetReceiptOverviewResponse.Receipt receipt : response.getReceipts()) {
            items.add(new ReceiptOverviewDisplayItem(receipt.getReceiptNumber(), receipt.getReceiptNumber(),
                    receipt.getReceiptDate(), receipt.getDueDate(), receipt.getAmount(),
                    Strings.getCurrencyFormat(receipt.getCurrency()).format(receipt.getAmount()), receipt.getInvoiceUrl()));
        }
        return items;
    }
}
