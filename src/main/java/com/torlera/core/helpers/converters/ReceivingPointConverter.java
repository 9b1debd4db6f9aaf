package com.torlera.core.helpers.converters;

import com.torlera.core.models.views.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/** The receiving points of an unloading point to choose from, each titled by its name. */
public class ReceivingPointConverter {

    public List<DisplayItem> convert(List<String> receivingPoints) {
        List<DisplayItem> items = new ArrayList<>();
        for (String receivingPoint : receivingPoints) {
            items.add(new DisplayItem().setTitle(receivingPoint));
        }
        return items;
    }
}
