package com.torlera.core.helpers.converters;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.ScalePriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an article's scale prices into rows for the scale price sheet: the quantity the step starts at
 * (identifier1) and its price (identifier2).
 */
public class ScalePriceConverter {

    public ArrayList<DisplayItem> convert(List<ScalePriceInfo> scalePriceInfos) {
        ArrayList<DisplayItem> rows = new ArrayList<>();
        if (scalePriceInfos == null) {
            return rows;
        }
        for (ScalePriceInfo info : scalePriceInfos) {
            rows.add(new DisplayItem().setTitle(String.valueOf(info.getFromQuantity()))
                    .setIdentifier1(String.valueOf(info.getFromQuantity()))
                    .setIdentifier2(info.getPrice()));
        }
        return rows;
    }
}
