package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetProductFinderResponse;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the product finder as list rows: the title is the value's name, identifier1 the value
 * and identifier2 the level it is (MANUFACTURER, MODEL, BUILDDATE, TYPE or PRODUCT), which tells the
 * finder what a tap on it opens.
 */
abstract class ProductFinderConverter implements Function<GetProductFinderResponse, List<DisplayItem>> {

    private final String level;

    ProductFinderConverter(String level) {
        this.level = level;
    }

    @Override
    public List<DisplayItem> apply(GetProductFinderResponse response) {
        List<DisplayItem> items = new ArrayList<>();
        for (GetProductFinderResponse.Entry entry : response.getEntries()) {
            items.add(new DisplayItem().setTitle(entry.getName()).setIdentifier1(entry.getId()).setIdentifier2(level));
        }
        return items;
    }
}
