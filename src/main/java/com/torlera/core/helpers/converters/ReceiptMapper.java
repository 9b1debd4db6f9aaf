package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetReceiptDetailResponse;
import com.torlera.core.models.views.ReceiptPayment;

import common.Strings;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A receipt and the company's configuration as the payment screen shows them: the receipt's number,
 * total in its currency and due date, and one option per payment type the company takes (its title
 * the text "payment_type_" + type, or the type where there is none).
 */
public class ReceiptMapper implements BiFunction<GetReceiptDetailResponse, ConfigResponse.CompanyConfig, ReceiptPayment> {

    @Override
    public ReceiptPayment apply(GetReceiptDetailResponse receipt, ConfigResponse.CompanyConfig config) {
        List<ReceiptPayment.PaymentOption> options = new ArrayList<>();
        for (String type : config.getPaymentTypes()) {
            String title = Strings.get("payment_type_" + type.toLowerCase(Locale.ROOT));
            options.add(new ReceiptPayment.PaymentOption(type, title != null ? title : type));
        }
        return new ReceiptPayment(receipt.getReceiptNumber(), receipt.getTotalValue() + " " + receipt.getCurrency(),
                receipt.getDueDate(), options);
    }
}
