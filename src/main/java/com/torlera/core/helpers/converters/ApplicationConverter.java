package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The applications of a company config as the rows of the application overview: the application's
 * title as title and its identifier in identifier1. A company without applications gives no rows.
 */
public class ApplicationConverter implements Function<ConfigResponse.CompanyConfig, List<DisplayItem>> {

    @Override
    public List<DisplayItem> apply(ConfigResponse.CompanyConfig config) {
        List<DisplayItem> items = new ArrayList<>();
        if (config.getApplications() != null) {
            for (ConfigResponse.Application application : config.getApplications()) {
                items.add(new DisplayItem().setTitle(application.getTitle()).setIdentifier1(application.getIdentifier()));
            }
        }
        return items;
    }
}
