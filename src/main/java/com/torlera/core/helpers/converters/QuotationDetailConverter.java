package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetQuoteDetailResponse;
import com.torlera.core.models.views.QuotationDetailDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A quote's positions as the rows of its detail: article, name and count; the item number by which
 * a selection of positions goes to the cart is the article number.
 */
public class QuotationDetailConverter {

    public List<QuotationDetailDisplayItem.PositionItem> convertPositions(GetQuoteDetailResponse response) {
        List<QuotationDetailDisplayItem.PositionItem> items = new ArrayList<>();
        for (GetQuoteDetailResponse.Position position : response.getPositions()) {
            items.add(new QuotationDetailDisplayItem.PositionItem(position.getProductNumber(), position.getName(),
                    position.getCount(), position.getProductNumber()));
        }
        return items;
    }
}
