package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.BranchFilterItem;
import com.torlera.core.models.views.DisplayItem;

import common.Pair;

import io.reactivex.rxjava3.functions.Function5;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * The branch list for a search: the rows whose name, street or town hold the search term, in the
 * given country (the category, when there is one) and, when filter types are selected, whose store
 * type is one of them; with a filter chip for each store
 * type among all branches, checked when selected. Answers Pair(rows, chips).
 */
public class BranchCombiner implements Function5<Object, String, ConfigResponse.CompanyConfig, List, Optional<String>, Pair> {

    @Override
    public Pair apply(Object branchRows, String searchTerm, ConfigResponse.CompanyConfig config,
                      List selectedTypes, Optional<String> category) {
        @SuppressWarnings("unchecked")
        List<DisplayItem> branches = (List<DisplayItem>) branchRows;
        String term = searchTerm.trim().toLowerCase(Locale.ROOT);
        List<DisplayItem> rows = new ArrayList<>();
        List<BranchFilterItem> chips = new ArrayList<>();
        for (String type : BranchFilterItem.BRANCH_FILTERS.values()) {
            if (branches.stream().anyMatch(branch -> type.equals(branch.getIdentifier2()))) {
                chips.add(new BranchFilterItem(type, selectedTypes.contains(type)));
            }
        }
        for (DisplayItem branch : branches) {
            String text = (branch.getTitle() + " " + branch.getIdentifier3() + " " + branch.getIdentifier4())
                    .toLowerCase(Locale.ROOT);
            if (text.contains(term) && (!category.isPresent() || category.get().equals(branch.getCountryISO()))
                    && (selectedTypes.isEmpty() || selectedTypes.contains(branch.getIdentifier2()))) {
                rows.add(branch);
            }
        }
        return new Pair(rows, chips);
    }
}
