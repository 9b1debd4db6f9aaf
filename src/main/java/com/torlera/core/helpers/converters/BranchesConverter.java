package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.BranchCountriesResponse;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.BranchDisplayItem;

import io.reactivex.rxjava3.functions.Function4;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import platform.AppContext;

/**
 * The rows of the branches screen: a loading row until the branch countries are known, then one row per
 * country (opening the company's branches there, named in the app's language), and a hint to the 24-hour
 * stores when one of the branches is such a store.
 */
public class BranchesConverter implements Function4<AppContext.Session, Object, ConfigResponse.CompanyConfig, Object, List> {

    @Override
    public List apply(AppContext.Session session, Object branches, ConfigResponse.CompanyConfig config, Object countries) {
        List<BranchDisplayItem> rows = new ArrayList<>();
        Optional<?> response = (Optional<?>) countries;
        if (!response.isPresent()) {
            rows.add(new BranchDisplayItem().setType(BranchDisplayItem.ITEMTYPE.TYPE_COUNTRIES_LOADING));
        } else {
            for (String countryISO : ((BranchCountriesResponse) response.get()).getCountries()) {
                BranchDisplayItem row = new BranchDisplayItem().setType(BranchDisplayItem.ITEMTYPE.TYPE_COUNTRIES)
                        .setTitle(new Locale("", countryISO).getDisplayCountry()).setIdentifier(config.getCompanyID())
                        .setClickable(true);
                row.setCountryISO(countryISO);
                rows.add(row);
            }
        }
        for (Branch branch : (Branch[]) branches) {
            if (branch.isWuerth24()) {
                rows.add(new BranchDisplayItem().setType(BranchDisplayItem.ITEMTYPE.TYPE_WUERTH24_HINT).setClickable(true));
                break;
            }
        }
        return rows;
    }
}
