package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.LastViewedModel;
import com.torlera.core.models.views.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The models viewed last as list rows: the title and identifier1 are the model's name, identifier2
 * its number (what a tap opens).
 */
public class LastViewedConverter {

    public List<DisplayItem> convert(LastViewedModel[] models) {
        List<DisplayItem> items = new ArrayList<>();
        for (LastViewedModel model : models) {
            items.add(new DisplayItem().setTitle(model.getName()).setIdentifier1(model.getName()).setIdentifier2(model.getModelNumber()));
        }
        return items;
    }
}
