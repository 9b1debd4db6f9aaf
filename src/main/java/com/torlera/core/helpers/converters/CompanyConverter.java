package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The companies of the config as rows to pick one from: the company's name as title, its company
 * ID in identifier1 and its country code in identifier2.
 */
public class CompanyConverter implements Function<List<ConfigResponse.CompanyConfig>, List<DisplayItem>> {

    @Override
    public List<DisplayItem> apply(List<ConfigResponse.CompanyConfig> companies) {
        List<DisplayItem> items = new ArrayList<>();
        for (ConfigResponse.CompanyConfig company : companies) {
            items.add(new DisplayItem().setTitle(company.getName()).setIdentifier1(company.getCompanyID())
                    .setIdentifier2(company.getCountryISO()));
        }
        return items;
    }
}
